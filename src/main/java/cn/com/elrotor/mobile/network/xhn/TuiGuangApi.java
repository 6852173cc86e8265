package cn.com.elrotor.mobile.network.xhn;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.xiangwen.R;

/**
 * The message (push promotion) server. Its default address is the setting
 * R.string.message_server_url; the test environment is the same as TsApi's.
 */
public class TuiGuangApi extends TsApi {
    public static <T> T getService(Class<T> service) {
        return getService(TuiGuangApi.class, TuiGuangApi::new, service);
    }

    @Override
    public String getDefaultBaseUrl() {
        return BaseApplication.INSTANCE.getString(R.string.message_server_url);
    }
}
