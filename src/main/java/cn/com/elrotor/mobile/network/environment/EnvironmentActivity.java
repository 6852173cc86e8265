package cn.com.elrotor.mobile.network.environment;

import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;

/**
 * The network environment chosen on this device: the default servers unless the common data
 * "is_default_environment" says "false", when the test servers given to
 * BaseNetworkApi.setEnvironment are used.
 */
public class EnvironmentActivity {
    public static final String DEFAULT_ENVIRONMENT_KEY = "is_default_environment";

    public static boolean isDefaultEnvironment() {
        return !"false".equals(SharedPreferencesTools.getCommonDataString(DEFAULT_ENVIRONMENT_KEY, "true"));
    }
}
