/*
 * Turns any Throwable from a network call into a ResponeThrowable that carries a user-facing
 * message and an int code. handleException tests the type in a fixed order: HTTP status errors map
 * by status to a message with code HTTP_ERROR, and a ServerException keeps its own message and
 * code. Parse, connection, certificate, timeout and host-lookup failures map to the ERROR codes,
 * and any other type is reported as unknown.
 */
package cn.com.elrotor.mobile.network.errorhandler;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 功能描述：统一异常捕获<br>
 */

public class ExceptionHandle {

    public static final int CUSTOM_ERROR_CODE = 888;//自定义错误码

    public static final String ILLEGAL_STATE_MESSAGE = "这个消息不应该在示例客户端中调用，请取消相应请求。";

    private static final int HTTP_UNAUTHORIZED = 401;
    private static final int HTTP_FORBIDDEN = 403;
    private static final int HTTP_NOT_FOUND = 404;
    private static final int HTTP_TIMEOUT = 408;
    private static final int HTTP_SERVER_ERROR = 500;
    private static final int HTTP_BAD_GATEWAY = 502;
    private static final int HTTP_UNAVAILABLE = 503;
    private static final int HTTP_GATEWAY_TIMEOUT = 504;

    public static ResponeThrowable handleException(Throwable e) {
        // Example: a 404 response yields message "404（未找到相应页面）" and code 1003; a 418, which has no
        // case, yields "网络错误" with the same code 1003.
        if (e instanceof HttpException) {             //HTTP错误
            HttpException httpException = (HttpException) e;
            String httpMsg;
            switch (httpException.code()) {
                case HTTP_UNAUTHORIZED:
                    httpMsg = "401（未授权）";
                    break;
                case HTTP_FORBIDDEN:
                    httpMsg = "403（禁止）";
                    break;
                case HTTP_NOT_FOUND:
                    httpMsg = "404（未找到相应页面）";
                    break;
                case HTTP_TIMEOUT:
                    httpMsg = "408（请求超时）";
                    break;
                case HTTP_SERVER_ERROR:
                    httpMsg = "500（服务器内部错误）";
                    break;
                case HTTP_BAD_GATEWAY:
                    httpMsg = "502（错误网关）";
                    break;
                case HTTP_UNAVAILABLE:
                    httpMsg = "503（服务不可用）";
                    break;
                case HTTP_GATEWAY_TIMEOUT:
                    httpMsg = "504（网关超时）";
                    break;
                default:
                    httpMsg = "网络错误";
                    break;
            }
            return new ResponeThrowable(httpMsg, e, ERROR.HTTP_ERROR);

        } else if (e instanceof ServerException) {    //服务器返回的错误
            ServerException resultException = (ServerException) e;
            // Passes the server's code straight through, so callers may receive any int here, not
            // only the ERROR values.
            return new ResponeThrowable(resultException.message, resultException, resultException.code);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            // Gson's and org.json's parse failures and Android's ParseException all share
            // PARSE_ERROR.
            return new ResponeThrowable("解析错误", e, ERROR.PARSE_ERROR);
        } else if (e instanceof ConnectException) {
            return new ResponeThrowable("连接失败", e, ERROR.CONNECT_ERROR);
        } else if (e instanceof SSLHandshakeException) {
            return new ResponeThrowable("证书验证失败", e, ERROR.SSL_ERROR);
        } else if (e instanceof ConnectTimeoutException) {
            return new ResponeThrowable("连接超时", e, ERROR.TIMEOUT_ERROR);
        } else if (e instanceof SocketTimeoutException) {
            return new ResponeThrowable("连接超时", e, ERROR.TIMEOUT_ERROR);
        } else if (e instanceof UnknownHostException) {
            // A failed host lookup gets the name-resolution message but the TIMEOUT_ERROR code, so
            // callers cannot tell it from a timeout by code alone.
            return new ResponeThrowable("域名解析错误", e, ERROR.TIMEOUT_ERROR);
        } else if (e instanceof IllegalStateException) {
            return new ResponeThrowable(ILLEGAL_STATE_MESSAGE, e, ERROR.UNKNOWN);
        } else {
            return new ResponeThrowable("未知错误", e, ERROR.UNKNOWN);
        }
    }


    /**
     * Serves only as a holder for int codes read as ERROR.X; being a non-static inner class does
     * not matter, because its members are compile-time constants.
     */
    public class ERROR {

        public static final int UNKNOWN = 1000;             //未知错误
        public static final int PARSE_ERROR = 1001;         //解析错误
        public static final int CONNECT_ERROR = 1002;       //连接错误
        public static final int HTTP_ERROR = 1003;          //http错误
        public static final int SSL_ERROR = 1005;           //证书出错
        public static final int TIMEOUT_ERROR = 1006;       //连接超时

    }

    /**
     * Stores the message again in a public field next to code, so callers read both directly; the
     * mapped throwable becomes the cause.
     */
    public static class ResponeThrowable extends Exception {

        public int code;

        public String message;

        public ResponeThrowable(String message, Throwable throwable, int code) {
            super(message, throwable);
            this.code = code;
            this.message = message;
        }
    }

    /**
     * Unchecked, so it can be thrown from code that declares no checked exceptions;
     * handleException turns it into a ResponeThrowable with the same code and message.
     */
    public static class ServerException extends RuntimeException {

        public int code;

        public String message;

        public ServerException(int code, String message) {
            // The cause is a new Throwable holding the same message, so getCause never returns
            // null for this type.
            super(message, new Throwable(message));
            this.code = code;
            this.message = message;
        }
    }
}
