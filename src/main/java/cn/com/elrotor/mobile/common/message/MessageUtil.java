package cn.com.elrotor.mobile.common.message;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens a message: its url on the host's web page route.
 */
public class MessageUtil {
    public static void openMessage(String dType, String title, String url, String id, boolean fromPush) {
        ARouter.getInstance().build("/social_sdk_library/web").withString("url", url).navigation();
    }
}
