package cn.com.elrotor.mobile.xiangwen.common.complaintview;

import android.text.SpannableStringBuilder;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/**
 * One complaint row: its texts, up to three images and one video, and the reply with its tag.
 */
public class ComplaintViewModel extends BaseViewModel {
    public String id;
    public String url;
    public String title;
    public String time;
    public String type;
    public String content;
    public String realm;
    public String city;
    public String replyContent;
    public String tagText;
    public String tagBackgroundColor;
    public String tagTextColor;
    public String image1;
    public String image2;
    public String image3;
    public String video;
    public boolean hasReply;
    public transient SpannableStringBuilder replySpan = new SpannableStringBuilder();
}
