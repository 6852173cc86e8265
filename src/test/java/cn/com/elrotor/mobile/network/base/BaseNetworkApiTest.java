/*
 * Checks that making a scalar service for TsApiInterface first does not stop a later Gson service
 * for it from parsing JSON; the server starts before TsApi, and a non-null token shows a parsed
 * body.
 */
package cn.com.elrotor.mobile.network.base;

import static org.junit.Assert.assertNotNull;

import cn.com.elrotor.mobile.network.xhn.TsApi;
import cn.com.elrotor.mobile.testing.StandIn;
import cn.com.elrotor.mobile.xiangwen.qiniuupload.api.TsApiInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseNetworkApiTest {

    @Test
    public void aScalarServiceLeavesTheGsonServiceOfTheSameInterfaceTyped() {
        StandIn.server();
        TsApi api = new TsApi();
        api.createScalarService(TsApiInterface.class);
        TsApiInterface gson = (TsApiInterface) api.createGsonService(TsApiInterface.class);
        assertNotNull(gson.getUploadConfig("a.jpg").blockingFirst().data.token);
    }
}
