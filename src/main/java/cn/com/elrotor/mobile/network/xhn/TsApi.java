package cn.com.elrotor.mobile.network.xhn;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.network.base.BaseNetworkApi;
import cn.com.elrotor.mobile.xiangwen.R;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import okhttp3.Interceptor;

/**
 * The xiangwen server. Its default address is the setting R.string.xiangwen_server_url; the test
 * environment is the host and path given to setEnvironment.
 */
public class TsApi extends BaseNetworkApi {
    private static final Map<Class<?>, TsApi> instances = new HashMap<>();
    private static String instanceEnvironment;

    public TsApi() {
        super();
    }

    public static <T> T getService(Class<T> service) {
        return getService(TsApi.class, TsApi::new, service);
    }

    /**
     * One instance of each api per environment: new ones are made after setEnvironment changes it.
     */
    @SuppressWarnings("unchecked")
    protected static synchronized <T> T getService(Class<? extends TsApi> api, Supplier<TsApi> create, Class<T> service) {
        String environment = isDefaultEnvironment() + baseHost + basePath;
        if (!environment.equals(instanceEnvironment)) {
            instances.clear();
            instanceEnvironment = environment;
        }
        return (T) instances.computeIfAbsent(api, key -> create.get()).createGsonService(service);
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
