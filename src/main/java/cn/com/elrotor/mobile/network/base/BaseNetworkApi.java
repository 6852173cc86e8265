/*
 * Builds one configured OkHttpClient per instance and hands out Retrofit service proxies bound to
 * it, with subclasses supplying the URLs and an optional interceptor. The constructor runs
 * initClient, which fixes baseUrl from the static environment state that setEnvironment writes, so
 * that state must be set before an instance is created for it to take effect. createScalarService
 * and createGsonService share serviceCache and the client. The two static transformers each
 * subscribe a given Observer with HttpErrorHandler as the error fallback, and differ only in the
 * thread that delivers results.
 */
package cn.com.elrotor.mobile.network.base;

import android.text.TextUtils;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.network.environment.EnvironmentActivity;
import cn.com.elrotor.mobile.network.environment.IEnvironment;
import cn.com.elrotor.mobile.network.errorhandler.HttpErrorHandler;
import cn.com.elrotor.mobile.network.interceptor.ResponseInterceptor;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 功能描述：<br>
 * 1、构造API<br>
 * 2、提供切换网络环境的方法<br>
 * 3、构建网络请求的Service与CallBack回调<br>
 */
public abstract class BaseNetworkApi implements IEnvironment {
    /**
     * 网络请求等待超时的时间（s）
     */
    public static final int TIMEOUT_SECONDS = 10;

    /**
     * Replaced on each initClient call; services already in serviceCache keep the client they were
     * built with.
     */
    public OkHttpClient okHttpClient;

    /**
     * Set only by initClient; both factory methods build their cache key and Retrofit base URL
     * from it.
     */
    private String baseUrl;

    /**
     * Keyed by the interface name followed directly by baseUrl, so one interface gets a separate
     * instance for each base URL; scalar services' keys start with "scalar:".
     */
    private WeakHashMap<String, Object> serviceCache = new WeakHashMap<>();

    /**
     * Static, so every instance shares it; starts true and is overwritten only by setEnvironment.
     */
    private static boolean isDefaultEnvironment = true;
    public static String baseHost = "";

    public static String basePath = "";

    /**
     * Static and protected for subclasses; this class only writes it, in setEnvironment.
     */
    protected static String appSecret;

    public static boolean isDefaultEnvironment() {
        return isDefaultEnvironment;
    }

    /**
     * initClient runs inside the base constructor, so getInterceptor and the URL getters execute
     * before any subclass field initializer or constructor body and must not depend on them.
     */
    protected BaseNetworkApi() {
        initClient(true);
    }
    protected BaseNetworkApi(boolean isNeedResponseInterceptor) {
        initClient(isNeedResponseInterceptor);
    }
    /**
     * Can be called again to rebuild the client; it re-reads the static environment, so a call
     * made after setEnvironment picks up the new URL choice.
     */
    protected void initClient(boolean isNeedResponseInterceptor) {
        // 默认环境或未配置测试地址时使用默认地址
        if(isDefaultEnvironment || TextUtils.isEmpty(getTestBaseUrl())){
            // With isDefaultEnvironment true, the default URL wins even when a test URL is
            // configured; with it false but an empty test URL, the default is still used.
            baseUrl = getDefaultBaseUrl();
        }else {
            baseUrl = getTestBaseUrl();
        }
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient().newBuilder();//初始化OKhttp
        okHttpClientBuilder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);//设置超时时间
        okHttpClientBuilder.readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);//设置超时时间
        // Passing null leaves the client with no HTTP response cache, so every request goes to the
        // network.
        okHttpClientBuilder.cache(null);
        // getInterceptor is called twice; if an implementation builds a new object per call, the
        // one added comes from the second call.
        if (getInterceptor() != null){
            okHttpClientBuilder.addInterceptor(getInterceptor());
        }
        // Application interceptors run in the order they are added, so the subclass interceptor
        // sees each request first and the logger, added last, logs the request after the others
        // have changed it.
        if (isNeedResponseInterceptor) {
            okHttpClientBuilder.addInterceptor(new ResponseInterceptor());
        }
        // BODY level prints full headers and bodies, so it is added only when BaseApplication
        // reports a debug build.
        if (BaseApplication.INSTANCE.isDebug()) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            okHttpClientBuilder.addInterceptor(httpLoggingInterceptor);
        }
        okHttpClient = okHttpClientBuilder.build();
    }

    /**
     * 设置拦截器
     *
     * @return 拦截器
     */
    protected abstract Interceptor getInterceptor();

    /**
     * 获取文本格式的数据接口服务
     *
     * @param service service接口类
     */
    public synchronized Object createScalarService(final Class service) {
        // A null service returns null rather than throwing, and nothing is cached.
        if (service != null) {
            String key = "scalar:" + service.getName() + baseUrl;
            Object impl = serviceCache.get(key);
            // Retrofit.Builder rejects a null baseUrl or one whose path does not end in '/', so a
            // bad environment URL fails here, on the first call for each key.
            if (impl == null) {
                Retrofit retrofit = new Retrofit.Builder()
                        .client(okHttpClient)
                        .baseUrl(baseUrl)
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                impl = retrofit.create(service);
                serviceCache.put(key, impl);
            }
            return impl;
        }
        return null;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * 获取gson格式的数据接口服务
     *
     * @param service service接口类
     */
    public synchronized Object createGsonService(final Class service) {
        if (service != null) {
            // Shares serviceCache with createScalarService, whose keys are prefixed, so each
            // method returns an instance with its own converter.
            String key = service.getName() + baseUrl;
            Object impl = serviceCache.get(key);
            if (impl == null) {
                Retrofit retrofit = new Retrofit.Builder()
                        .client(okHttpClient)
                        .baseUrl(baseUrl)
                        .addConverterFactory(GsonConverterFactory.create(new Gson()))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                impl = retrofit.create(service);
                serviceCache.put(key, impl);
            }
            return impl;
        }
        return null;
    }

    /**
     * The observer is subscribed inside apply, so the request starts as soon as compose applies
     * this transformer; results and errors reach the observer on an io thread.
     */
    public static <T> ObservableTransformer<T, T> applyIoSchedulers(final Observer<T> observer) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                Observable<T> mObservable = upstream.subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io());
                // Only this internal subscription gets HttpErrorHandler as its error fallback; the
                // returned value is mObservable without it.
                mObservable.onErrorResumeNext(new HttpErrorHandler()).subscribe(observer);
                return mObservable;
            }
        };
    }

    public static <T> ObservableTransformer<T, T> applyAndroidSchedulers(final Observer<T> observer) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                Observable<T> mObservable = upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                mObservable.onErrorResumeNext(new HttpErrorHandler()).subscribe(observer);
                return mObservable;
            }
        };
    }

    /**
     * Writes static state only; instances already built keep their baseUrl and client until
     * initClient runs again. isDefaultEnvironment is taken from EnvironmentActivity, not from the
     * arguments.
     */
    public static void setEnvironment(String host, String path, String secret){
        baseHost = host;
        basePath = path;
        appSecret = secret;
        isDefaultEnvironment = EnvironmentActivity.isDefaultEnvironment();
    }
}
