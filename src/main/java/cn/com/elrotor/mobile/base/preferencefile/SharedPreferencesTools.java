/*
 * Static helpers over two private preference files, user_info and common_data, both opened through
 * the application instance.
 */
package cn.com.elrotor.mobile.base.preferencefile;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.elrotor.mobile.base.application.BaseApplication;

/**
 * The module's preferences: the user info that the host's login writes ("uid", "oauth_token") and
 * common data.
 */
public class SharedPreferencesTools {
    public static final String USER_INFO = "user_info";
    public static final String COMMON_DATA = "common_data";
    public static final String PUSH_ENABLE = "push_enable";

    private static SharedPreferences preferences(String name) {
        // Works only after BaseApplication.onCreate has set INSTANCE; before that this call
        // throws.
        return BaseApplication.INSTANCE.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getUserInfo(String key) {
        // A missing key yields "", never null.
        return preferences(USER_INFO).getString(key, "");
    }

    public static boolean isLogin() {
        // A missing or empty oauth_token counts as logged out.
        return !TextUtils.isEmpty(getUserInfo("oauth_token"));
    }

    public static void setCommonDataString(String key, String value) {
        // apply() writes to disk later, but a read right after already sees the value.
        preferences(COMMON_DATA).edit().putString(key, value).apply();
    }

    public static String getCommonDataString(String key, String defaultValue) {
        return preferences(COMMON_DATA).getString(key, defaultValue);
    }

    /**
     * Push is on unless the user turned it off.
     */
    public static boolean getPushEnable() {
        // Only the exact stored string "false" turns push off; a missing key or "FALSE" both count
        // as on.
        return !"false".equals(getCommonDataString(PUSH_ENABLE, "true"));
    }
}
