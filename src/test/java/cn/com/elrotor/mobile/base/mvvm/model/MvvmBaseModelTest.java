/*
 * Robolectric tests that drive ConsumerProtectionModel against a local test server and record
 * every callback in one list, data for successes and message strings for failures. The first test
 * checks answer order across two model instances: the predefined list, then the network answer,
 * and on a second instance the kept network answer before a fresh one. The second test checks that
 * a server error and an HTTP error reach onLoadFail as mapped messages.
 */
package cn.com.elrotor.mobile.base.mvvm.model;

import static cn.com.elrotor.mobile.testing.StandIn.await;
import static org.junit.Assert.assertEquals;

import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.testing.StandIn;
import cn.com.elrotor.mobile.xiangwen.api.CustomerProtectionTypeBean;
import cn.com.elrotor.mobile.xiangwen.consumerprotection.ConsumerProtectionModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MvvmBaseModelTest {
    private static final String PATH = "xw/question/hangye";
    private StandInServer server;
    /**
     * Callbacks arrive on other threads while the test thread reads, so the list must tolerate
     * concurrent access.
     */
    private final List<Object> results = new CopyOnWriteArrayList<>();
    private final IBaseModelListener<Object> listener = new IBaseModelListener<Object>() {
        @Override
        public void onLoadFinish(MvvmBaseModel model, Object data, PagingResult... pagingResult) {
            results.add(data);
        }

        @Override
        public void onLoadFail(MvvmBaseModel model, String message, PagingResult... pagingResult) {
            results.add(message);
        }
    };

    @Before
    public void setUp() {
        server = StandIn.server();
    }

    /**
     * Valid only for success entries, which hold the model's Datum list; a failure entry is a
     * String and would throw here.
     */
    private static int size(Object result) {
        return ((List<CustomerProtectionTypeBean.Datum>) result).size();
    }

    @Test
    public void predefinedThenKeptDataArriveBeforeTheNetwork() {
        ConsumerProtectionModel model = new ConsumerProtectionModel();
        model.register(listener);
        model.getCachedDataAndLoad();
        // The first entry is read without waiting, so getCachedDataAndLoad must deliver the
        // predefined 15 items before it returns.
        assertEquals(15, size(results.get(0)));
        // The model answers on the io thread and keeps the answer after its listeners have it.
        await(() -> results.size() == 2 && SharedPreferencesTools.getCommonDataString("customer_protection_type", null) != null);
        // The network answer has 6 items, which differs from 15, so this check tells the two
        // sources apart.
        assertEquals(6, size(results.get(1)));

        results.clear();
        ConsumerProtectionModel again = new ConsumerProtectionModel();
        again.register(listener);
        again.getCachedDataAndLoad();
        // A new instance now starts from the saved 6 items instead of the predefined 15, which
        // shows the first run's answer was kept.
        assertEquals(6, size(results.get(0)));
        await(() -> results.size() == 2);
    }

    @Test
    public void serverAndHttpErrorsReachTheListenerAsMappedMessages() {
        ConsumerProtectionModel model = new ConsumerProtectionModel();
        model.register(listener);
        // A 200 status with code 30015 is an error reported inside the body, and its own message
        // is expected unchanged.
        server.failNext(PATH, 200, 30015, "登录已过期");
        model.load();
        await(() -> results.size() == 1);
        assertEquals("登录已过期", results.get(0));

        server.failNext(PATH, 500, 0, null);
        model.load();
        // results is not cleared between the two cases, so the second failure is the second entry.
        await(() -> results.size() == 2);
        // The same text ExceptionHandle gives an HttpException with status 500.
        assertEquals("500（服务器内部错误）", results.get(1));
    }
}
