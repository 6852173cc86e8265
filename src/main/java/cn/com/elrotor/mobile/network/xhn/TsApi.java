package cn.com.elrotor.mobile.network.xhn;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.network.base.BaseNetworkApi;
import cn.com.elrotor.mobile.xiangwen.R;

import okhttp3.Interceptor;

/**
 * The xiangwen server. Its default address is the setting R.string.xiangwen_server_url; the test
 * environment is the host and path given to setEnvironment.
 */
public class TsApi extends BaseNetworkApi {
    private static TsApi instance;
    private static String instanceEnvironment;

    public TsApi() {
        super();
    }

    /**
     * One instance per environment: a new one is made after setEnvironment changes it.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> service) {
        String environment = isDefaultEnvironment() + baseHost + basePath;
        if (instance == null || !environment.equals(instanceEnvironment)) {
            instance = new TsApi();
            instanceEnvironment = environment;
        }
        return (T) instance.createGsonService(service);
    }

    @Override
    protected Interceptor getInterceptor() {
        return null;
    }

    @Override
    public String getDefaultBaseUrl() {
        return BaseApplication.INSTANCE.getString(R.string.xiangwen_server_url);
    }

    @Override
    public String getTestBaseUrl() {
        return baseHost + basePath;
    }
}
