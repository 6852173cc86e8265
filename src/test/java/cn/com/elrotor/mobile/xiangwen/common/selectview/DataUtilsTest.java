/*
 * Tests the static LiveData caches behind the realm, region and city data utils. Each test clears
 * one cache with setValue(null) and then counts the server's requests to its path, to show when a
 * call fetches and when it reads the cache.
 */
package cn.com.elrotor.mobile.xiangwen.common.selectview;

import static cn.com.elrotor.mobile.testing.StandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.elrotor.mobile.testing.StandIn;
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenRegionBean;
import cn.com.elrotor.mobile.xiangwen.common.selectview.city.CityDataUtil;
import cn.com.elrotor.mobile.xiangwen.common.selectview.realm.RealmDataUtil;
import cn.com.elrotor.mobile.xiangwen.common.selectview.region.RegionDataUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DataUtilsTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
    }

    @Test
    public void realmsRefetchAfterAFailureThenComeFromTheCache() {
        String path = "xw/question/hangye";
        RealmDataUtil.realmLiveData.setValue(null);
        // Only the next request to the realm path fails, with status 500.
        server.failNext(path, 500, 0, null);
        int before = server.requests(path).size();
        // With an empty cache, the first call returns an empty list and starts a fetch.
        assertTrue(RealmDataUtil.getRealmData().isEmpty());
        await(() -> server.requests(path).size() == before + 1);
        // One more idle lets the failure callback run, and the cache is still null afterwards, so
        // the next call fetches again.
        StandIn.await(() -> true);
        assertNull(RealmDataUtil.realmLiveData.getValue());

        assertTrue(RealmDataUtil.getRealmData().isEmpty());
        await(() -> RealmDataUtil.realmLiveData.getValue() != null);
        assertEquals(6, RealmDataUtil.getRealmData().size());
        assertEquals("网络购物", RealmDataUtil.getRealmData().get(0).getName());
        // Exactly two requests were made, one failed and one good, so the later getRealmData calls
        // were served from the cache.
        assertEquals(before + 2, server.requests(path).size());
    }

    @Test
    public void regionsLoadOnceAsATree() {
        String path = "xw/index/getArea";
        RegionDataUtil.regionLiveData.setValue(null);
        int before = server.requests(path).size();
        RegionDataUtil.getRegionData();
        await(() -> RegionDataUtil.regionLiveData.getValue() != null);
        // The regions come back as a tree of province, city and district, where the district's id
        // is a numeric area code.
        XiangWenRegionBean.DataBean province = RegionDataUtil.getRegionData().get(0);
        assertEquals("湖南省", province.getName());
        assertEquals("长沙市", province.getList().get(0).getName());
        assertEquals("430102", province.getList().get(0).getList().get(0).getId());
        // The second getRegionData call made no request.
        assertEquals(before + 1, server.requests(path).size());
    }

    @Test
    public void citiesLoadOnce() {
        String path = "xw/shizhou/index.html";
        CityDataUtil.cityLiveData.setValue(null);
        int before = server.requests(path).size();
        CityDataUtil.getCityList();
        await(() -> CityDataUtil.cityLiveData.getValue() != null);
        assertEquals("长沙市", CityDataUtil.getCityList().get(0).getArea_name());
        assertEquals(4, CityDataUtil.getCityList().size());
        // Three getCityList calls made only one request.
        assertEquals(before + 1, server.requests(path).size());
    }
}
