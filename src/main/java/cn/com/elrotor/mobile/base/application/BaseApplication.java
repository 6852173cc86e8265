package cn.com.elrotor.mobile.base.application;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The application of the module. INSTANCE is set in onCreate and is the context that services and
 * models use.
 */
public class BaseApplication extends Application {
    public static BaseApplication INSTANCE;

    /**
     * The app id that the message servers know this app by.
     */
    public static String sAppId = "xhn";

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        if (isDebug()) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
    }

    public boolean isDebug() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
