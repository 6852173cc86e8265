/*
 * Opens the module's message and complaint screens from the shared INSTANCE context, and is
 * registered through AutoService as the implementation of XiangWenService so other modules can
 * reach it through that interface. openByTag maps one of four tag strings to a target activity
 * plus its extras. The other two methods each open one fixed screen. The four tag fields are only
 * read, so the object holds no changing state.
 */
package cn.com.elrotor.mobile.xiangwen;

import android.content.Intent;

import cn.com.elrotor.mobile.common.autoservice.xiangwen.XiangWenService;
import cn.com.elrotor.mobile.xiangwen.complaint.XiangWenComplaintTypeActivity;
import cn.com.elrotor.mobile.xiangwen.interact.XiangWenInteractActivity;
import cn.com.elrotor.mobile.xiangwen.message.XiangWenMyMessageActivity;
import cn.com.elrotor.mobile.xiangwen.mycomplaint.MyComplaintActivity;
import cn.com.elrotor.mobile.xiangwen.myfollowedcomplaint.MyFollowedComplaintActivity;

import com.google.auto.service.AutoService;

import static cn.com.elrotor.mobile.base.application.BaseApplication.INSTANCE;

@AutoService(XiangWenService.class)
public class XiangWenServiceImpl implements XiangWenService {

    /**
     * Tag values compared by openByTag; the matched value is also passed on to the opened screen
     * as the messageTagId extra.
     */
    String officialReplyTag = "1";//官方回复
    String myComplaintTag = "2";//我的投诉
    String interactTag = "3";//互动消息
    String followedComplaintTag = "4";//我关注的投诉



    @Override
    public void openMyMessage(String needLogin) {
        // FLAG_ACTIVITY_NEW_TASK is what lets a context that is not an Activity start an activity;
        // the same flag is added on every start in this class for that reason.
        Intent intent = new Intent(INSTANCE, XiangWenMyMessageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("needLogin", needLogin);
        INSTANCE.startActivity(intent);
    }

    /**
     * 根据消息标签跳转到对应页面
     *
     * @param tag 消息标签
     * @return 是否处理了该标签
     */
    @Override
    public boolean openByTag(String tag, String id) {
        // tag must not be null, because equals is called on it. Tags 1 and 3 open the same
        // interact activity, told apart only by their title and by type 0 or 1.
        if (tag.equals(officialReplyTag)) {
            Intent intent = new Intent(INSTANCE, XiangWenInteractActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("title", "官方回复");
            intent.putExtra("type", 0);
            intent.putExtra("messageTagId", tag);
            INSTANCE.startActivity(intent);
            return true;
        }else if (tag.equals(myComplaintTag)) {
            Intent intent = new Intent(INSTANCE, MyComplaintActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("messageTagId", tag);
            INSTANCE.startActivity(intent);
            return true;
        }
        else if (tag.equals(interactTag)) {
            Intent intent = new Intent(INSTANCE, XiangWenInteractActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("title", "互动消息");
            intent.putExtra("messageTagId", tag);
            intent.putExtra("type", 1);
            INSTANCE.startActivity(intent);
            return true;
        }
        else if (tag.equals(followedComplaintTag)) {
            Intent intent = new Intent(INSTANCE, MyFollowedComplaintActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("messageTagId", tag);
            INSTANCE.startActivity(intent);
            return true;
        }

        // Any other tag, such as "5", starts nothing and returns false, so the caller can handle
        // it another way.
        return false;
    }

    /**
     * 跳转至 我要投诉Activity
     */
    @Override
    public void openComplaintType() {
        Intent intent = new Intent(INSTANCE, XiangWenComplaintTypeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        INSTANCE.startActivity(intent);
    }

}
