/*
 * Holds shared result codes and user-facing message texts for network responses, plus one mutable
 * static flag; the private constructor prevents instantiation.
 */
package cn.com.elrotor.mobile.network.utils;

/**
 * Each final field here is a compile-time constant, so other classes inline its value and must be
 * recompiled when one changes. CODE_0 and CODE_ZERO both hold 0, and CODE_1 and CODE_ONE both hold
 * 1, so comparing against either name is the same test.
 */
public final class NetworkResultConstants
{
    /** "没有获取到信息！".  */
    public static final String NO_INFO_TEXT = "没有获取到信息！";

    /** Code 1001. */
    public static final int CODE_1001 = 1001;

    /** Code 1002. */
    public static final int CODE_1002 = 1002;

    /** Code 30015. */
    public static final int CODE_30015 = 30015;

    /** Code 30002. */
    public static final int CODE_30002 = 30002;

    /**
     * The only non-final field: it starts false, is shared across the whole process and is not
     * inlined, so any class that writes it changes what every reader sees.
     */
    public static boolean retryEnabled;

    /** Code 20002. */
    public static final int CODE_20002 = 20002;

    /** Code -2. */
    public static final int CODE_MINUS_2 = -2;

    /** Code 1. */
    public static final int CODE_1 = 1;

    /** Code 0. */
    public static final int CODE_0 = 0;

    /** "修改成功！".  */
    public static final String MODIFY_SUCCESS_TEXT = "修改成功！";

    /** "没有更多了！".  */
    public static final String NO_MORE_TEXT = "没有更多了！";

    /** "没有数据！".  */
    public static final String NO_DATA_TEXT = "没有数据！";

    /** Code -1. */
    public static final int CODE_MINUS_1 = -1;

    /** Code 0. */
    public static final int CODE_ZERO = 0;

    /** Code 1. */
    public static final int CODE_ONE = 1;

    /** Code 2. */
    public static final int CODE_2 = 2;

    /** Code 3. */
    public static final int CODE_3 = 3;

    /** Code 4. */
    public static final int CODE_4 = 4;

    /** Code 1000. */
    public static final int CODE_1000 = 1000;

    /** Code -99. */
    public static final int CODE_MINUS_99 = -99;

    /** "网络繁忙，请稍后重试".  */
    public static final String NETWORK_BUSY_TEXT = "网络繁忙，请稍后重试";

    /** "网络不稳定，请稍后重试".  */
    public static final String NETWORK_UNSTABLE_TEXT = "网络不稳定，请稍后重试";

    /** "无法连接到服务器，请稍后重试".  */
    public static final String SERVER_UNREACHABLE_TEXT = "无法连接到服务器，请稍后重试";

    /** "网络连接不可用，请检查手机网络信号".  */
    public static final String NETWORK_UNAVAILABLE_TEXT = "网络连接不可用，请检查手机网络信号";

    /** "当前为非Wi-Fi环境,请注意流量消耗".  */
    public static final String NOT_WIFI_TEXT = "当前为非Wi-Fi环境,请注意流量消耗";

    /** "接口解析器获取失败,请检查接口配置".  */
    public static final String PARSER_MISSING_TEXT = "接口解析器获取失败,请检查接口配置";

    /** "加载失败！".  */
    public static final String LOAD_FAILED_TEXT = "加载失败！";

    /** "抱歉，出错了...".  */
    public static final String ERROR_OCCURRED_TEXT = "抱歉，出错了...";

    /** "订阅有变更".  */
    public static final String SUBSCRIPTION_CHANGED_TEXT = "订阅有变更";

    /** "新闻有更新！".  */
    public static final String NEWS_UPDATED_TEXT = "新闻有更新！";

    /**
     * 构造方法.
     */
    private NetworkResultConstants()
    {

    }
}
