/*
 * Turns a Complaint bean into the view model that a list row renders. A complaint whose type
 * equals "huati", ignoring case, becomes a HuatiViewModel with only a title and a discussion-count
 * label. Every other complaint becomes a ComplaintViewModel that copies the text fields, up to
 * three images, the first video, and the reply with its tag. The reply is also built into
 * replySpan, where the tag text gets a rounded background span placed ahead of the reply content.
 */
package cn.com.elrotor.mobile.xiangwen.common;

import android.text.Spanned;
import android.text.TextUtils;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.views.RoundedBackgroundSpan;
import cn.com.elrotor.mobile.xiangwen.api.beans.Complaint;
import cn.com.elrotor.mobile.xiangwen.common.complaintview.ComplaintViewModel;
import cn.com.elrotor.mobile.xiangwen.common.huatiview.HuatiViewModel;

import java.util.Collections;

public final class CommonViewModelConvertUtils {
    public static BaseViewModel toViewModel(final Complaint complaint) {
        // A null complaint fails this check, and the code after the branch dereferences it, so
        // callers must pass a non-null complaint.
        if (complaint != null && complaint.type != null && complaint.type.equalsIgnoreCase("huati")) {
            HuatiViewModel viewModel = new HuatiViewModel();
            // For example, a discussionCount of 12 gives the label "12讨论".
            viewModel.discussionText = complaint.discussionCount + "讨论";
            viewModel.title = complaint.title;
            return viewModel;
        }
        ComplaintViewModel viewModel = new ComplaintViewModel();
        viewModel.title = complaint.title;
        viewModel.time = complaint.time;
        viewModel.type = complaint.type;
        viewModel.content = complaint.content;
        viewModel.realm = complaint.realm;
        viewModel.city = complaint.city;
        if (complaint.reply != null) {
            viewModel.replyContent = complaint.reply.content;
            if (complaint.reply.tag != null) {
                viewModel.tagText = complaint.reply.tag.text;
                viewModel.tagBackgroundColor = complaint.reply.tag.backgroundColor;
                viewModel.tagTextColor = complaint.reply.tag.textColor;
            }
        }
        // Only the first three images are kept. With two images, image1 and image2 are set and
        // image3 stays unset.
        if (complaint.images != null) {
            if (complaint.images.size() > 0) {
                viewModel.image1 = complaint.images.get(0);
            }
            if (complaint.images.size() > 1) {
                viewModel.image2 = complaint.images.get(1);
            }
            if (complaint.images.size() > 2) {
                viewModel.image3 = complaint.images.get(2);
            }
        }
        if (complaint.videos != null && complaint.videos.size() > 0) {
            viewModel.video = complaint.videos.get(0);
        }
        // hasReply is true only when the copied reply content is non-empty, so a reply that has a
        // tag but no content gives false.
        viewModel.hasReply = !TextUtils.isEmpty(viewModel.replyContent);
        // The tag is appended before the content, and the span range starts at 0, so the span
        // covers exactly the tag only if replySpan was empty before this append. For example, tag
        // "new" and content "ok" give the text "newok" with the span over indices 0 to 3.
        if (complaint.reply != null && complaint.reply.tag != null) {
            viewModel.replySpan.append(complaint.reply.tag.text);
            viewModel.replySpan.setSpan(
                    new RoundedBackgroundSpan(
                            complaint.reply.tag.backgroundColor,
                            Collections.singletonList(
                                    complaint.reply.tag.textColor
                            )
                    ),
                    0,
                    complaint.reply.tag.text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }
        if (complaint.reply != null) {
            viewModel.replySpan.append(complaint.reply.content);
        }
        viewModel.id = complaint.id;
        viewModel.url = complaint.url;
        return viewModel;
    }
}
