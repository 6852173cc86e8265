package cn.com.elrotor.mobile.network.interceptor;

import cn.com.elrotor.mobile.network.beans.BaseBean;
import cn.com.elrotor.mobile.network.errorhandler.ExceptionHandle;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON answer whose statecode is not success becomes an ExceptionHandle.ServerException with the
 * server's code and message.
 */
public class ResponseInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.isSuccessful() && response.body() != null) {
            String body = response.peekBody(Long.MAX_VALUE).string();
            try {
                JSONObject json = new JSONObject(body);
                if (json.has("statecode") && json.optInt("statecode") != BaseBean.SUCCESS) {
                    response.close();
                    throw new ExceptionHandle.ServerException(json.optInt("statecode"), json.optString("message"));
                }
            } catch (JSONException e) {
                // Not a JSON object: handed on as it is.
            }
        }
        return response;
    }
}
