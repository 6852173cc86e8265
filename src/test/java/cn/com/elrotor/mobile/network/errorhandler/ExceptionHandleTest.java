package cn.com.elrotor.mobile.network.errorhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Tests ExceptionHandle.handleException, which turns a failure into a ResponeThrowable holding a
 * code and a user-facing message with the original throwable kept as its cause. assertMapped
 * checks all three for each case. HTTP failures share HTTP_ERROR but their message depends on the
 * status, server errors keep their own code and text, and local parse, connection, timeout and
 * host failures map to fixed codes.
 */
@RunWith(RobolectricTestRunner.class)
public class ExceptionHandleTest {

    private static HttpException http(int code) {
        // Retrofit's Response.error rejects codes below 400 and needs a body; the text body does
        // not affect the mapping.
        return new HttpException(Response.error(code, ResponseBody.create(MediaType.parse("text/plain"), "x")));
    }

    private static void assertMapped(Throwable e, int code, String message) {
        ExceptionHandle.ResponeThrowable t = ExceptionHandle.handleException(e);
        assertEquals(code, t.code);
        assertEquals(message, t.message);
        assertSame(e, t.getCause());
    }

    @Test
    public void httpErrorsKeepTheStatusInTheMessage() {
        assertMapped(http(404), ExceptionHandle.ERROR.HTTP_ERROR, "404（未找到相应页面）");
        assertMapped(http(500), ExceptionHandle.ERROR.HTTP_ERROR, "500（服务器内部错误）");
        // 418 has no text of its own, so it falls back to the generic network message.
        assertMapped(http(418), ExceptionHandle.ERROR.HTTP_ERROR, "网络错误");
    }

    @Test
    public void serverErrorKeepsTheServersCode() {
        // The server's code 30015 and its message pass through unchanged.
        assertMapped(new ExceptionHandle.ServerException(30015, "token expired"), 30015, "token expired");
    }

    @Test
    public void localFailuresMapToTheirCodes() {
        assertMapped(new JsonParseException("bad"), ExceptionHandle.ERROR.PARSE_ERROR, "解析错误");
        // org.json's JSONException maps the same as Gson's parse failure.
        assertMapped(new JSONException("bad"), ExceptionHandle.ERROR.PARSE_ERROR, "解析错误");
        assertMapped(new ConnectException("refused"), ExceptionHandle.ERROR.CONNECT_ERROR, "连接失败");
        assertMapped(new SocketTimeoutException(), ExceptionHandle.ERROR.TIMEOUT_ERROR, "连接超时");
        assertMapped(new ConnectTimeoutException(), ExceptionHandle.ERROR.TIMEOUT_ERROR, "连接超时");
        // UnknownHostException shares TIMEOUT_ERROR's code but has its own message.
        assertMapped(new UnknownHostException("h"), ExceptionHandle.ERROR.TIMEOUT_ERROR, "域名解析错误");
        // IllegalStateException gets UNKNOWN's code with its own message constant, while any other
        // RuntimeException gets the generic unknown text.
        assertMapped(new IllegalStateException(), ExceptionHandle.ERROR.UNKNOWN, ExceptionHandle.ILLEGAL_STATE_MESSAGE);
        assertMapped(new RuntimeException(), ExceptionHandle.ERROR.UNKNOWN, "未知错误");
    }
}
