/*
 * Checks XiangWenComplaintListActivity end to end against the test server. It covers rows from the
 * list endpoint, a row tap opening the detail screen, load-more paging, realm and region pickers
 * filtering the list, the sort button reversing the order, and the city mode started by intent
 * extras. The open helper builds the activity from an intent and waits until rows appear. The rows
 * and ids helpers read the adapter data, and lastRequest reads the newest request recorded on an
 * endpoint. Filters and sort are asserted through both the request parameters and the rows shown.
 */
package cn.com.elrotor.mobile.xiangwen.complaint.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.testing.StandIn;
import cn.com.elrotor.mobile.xiangwen.R;
import cn.com.elrotor.mobile.xiangwen.common.complaintview.ComplaintViewModel;
import cn.com.elrotor.mobile.xiangwen.common.selectview.realm.RealmDataUtil;
import cn.com.elrotor.mobile.xiangwen.common.selectview.region.RegionDataUtil;
import cn.com.elrotor.mobile.xiangwen.detail.XiangWenDetailActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class XiangWenComplaintListActivityTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
    }

    /**
     * setClass adds the component to a caller's intent so its extras reach the activity. The
     * helper returns only once the first page has rows, so every test starts from a loaded list.
     */
    private static XiangWenComplaintListActivity open(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), XiangWenComplaintListActivity.class);
        XiangWenComplaintListActivity activity = Robolectric.buildActivity(XiangWenComplaintListActivity.class, intent).setup().get();
        StandIn.await(() -> !rows(activity).isEmpty());
        return activity;
    }

    /**
     * Reads the adapter's data rather than the visible views, so rows outside the laid-out area
     * still count.
     */
    private static List<ComplaintViewModel> rows(XiangWenComplaintListActivity activity) {
        List<ComplaintViewModel> rows = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        for (Object row : ((ComplaintListAdapter) list.getAdapter()).getData()) {
            rows.add((ComplaintViewModel) row);
        }
        return rows;
    }

    private static List<String> ids(XiangWenComplaintListActivity activity) {
        List<String> ids = new ArrayList<>();
        for (ComplaintViewModel row : rows(activity)) {
            ids.add(row.id);
        }
        return ids;
    }

    private Map<String, String> lastRequest(String path) {
        List<Map<String, String>> requests = server.requests(path);
        return requests.get(requests.size() - 1);
    }

    /** Opens the picker of a select view, picks a row in each wheel and confirms. */
    private static void pick(View selectView, int... positions) {
        ((ViewGroup) selectView).getChildAt(0).performClick();
        // The latest dialog is the picker just opened, and the first child of its content view is
        // the root of the picker layout.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup root = (ViewGroup) content.getChildAt(0);
        // Child 1 of the root holds one ListView per wheel, in order, so positions[i] is clicked
        // in wheel i. After the loop, child 2 of root child 0 is clicked to confirm.
        for (int i = 0; i < positions.length; i++) {
            ((ListView) ((ViewGroup) root.getChildAt(1)).getChildAt(i)).performItemClick(null, positions[i], positions[i]);
        }
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
    }

    @Test
    public void listsPagesAndARowOpensItsDetail() {
        XiangWenComplaintListActivity activity = open(new Intent());
        assertEquals(10, rows(activity).size());
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        list.measure(0, 0);
        // A 5000-pixel-tall layout makes position 0 bind a view holder, so its title and place
        // texts can be read.
        list.layout(0, 0, 1080, 5000);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("网购商品迟迟不发货", first.<TextView>findViewById(R.id.tvTitle).getText().toString());
        // The place text joins the realm and the city with a middle dot.
        assertEquals("网络购物 · 长沙市", first.<TextView>findViewById(R.id.tvPlace).getText().toString());

        first.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(XiangWenDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("id"));
        // The detail url is the server base url plus xw/detail/<id>.html. The row also passes its
        // type label, its title and is_complaint=true.
        assertEquals(server.url() + "xw/detail/1.html", detail.getStringExtra("url"));
        assertEquals("维权", detail.getStringExtra("type"));
        assertEquals("网购商品迟迟不发货", detail.getStringExtra("title"));
        assertTrue(detail.getBooleanExtra("is_complaint", false));

        // autoLoadMore starts the refresh layout's load-more, which must request page 2 and append
        // rows past the first 10.
        activity.<SmartRefreshLayout>findViewById(R.id.smartRefreshLayout).autoLoadMore();
        StandIn.await(() -> rows(activity).size() > 10);
        assertEquals("2", lastRequest("xw/question/listQue").get("page"));
    }

    @Test
    public void realmAndRegionChoicesFilterTheList() {
        XiangWenComplaintListActivity activity = open(new Intent());
        // Both data lists must be non-empty before any picker is opened, because the picks below
        // choose rows by position.
        StandIn.await(() -> !RealmDataUtil.getRealmData().isEmpty() && !RegionDataUtil.getRegionData().isEmpty());

        // Realm row 1 sends hangye=2, and the list shrinks below 10 rows, all with realm 快递物流 and
        // including ids 2, 8 and 14.
        pick(activity.findViewById(R.id.btnRealm), 1);
        StandIn.await(() -> "2".equals(lastRequest("xw/question/listQue").get("hangye")) && rows(activity).size() < 10);
        assertTrue(ids(activity).containsAll(List.of("2", "8", "14")));
        for (ComplaintViewModel row : rows(activity)) {
            assertEquals("快递物流", row.realm);
        }

        // Region picks rows 0, 0 and 1 in three wheels, which sends areaId 430103 while keeping
        // hangye=2. Row 2 stays, 8 and 14 drop, and the region button title becomes 天心区.
        pick(activity.findViewById(R.id.btnRegion), 0, 0, 1);
        StandIn.await(() -> "430103".equals(lastRequest("xw/question/listQue").get("areaId")) && !ids(activity).contains("8"));
        assertEquals("2", lastRequest("xw/question/listQue").get("hangye"));
        assertTrue(ids(activity).contains("2") && !ids(activity).contains("14"));
        assertEquals("天心区", activity.findViewById(R.id.btnRegion).<TextView>findViewById(R.id.tvTitle).getText().toString());
    }

    @Test
    public void sortToggleReversesTheOrder() {
        XiangWenComplaintListActivity activity = open(new Intent());
        assertEquals("1", ids(activity).get(0));

        ((ViewGroup) activity.findViewById(R.id.btnSort)).getChildAt(0).performClick();
        // Clicking the sort button's first child sends sortType=desc. Afterwards, row times must
        // never increase from one row to the next.
        StandIn.await(() -> "desc".equals(lastRequest("xw/question/listQue").get("sortType")) && !ids(activity).get(0).equals("1"));
        List<ComplaintViewModel> rows = rows(activity);
        for (int i = 1; i < rows.size(); i++) {
            assertTrue(rows.get(i - 1).time.compareTo(rows.get(i).time) >= 0);
        }
    }

    @Test
    public void cityModeListsThatAreasComplaints() {
        // The extras type=1, areaId and areaName switch the screen to city mode, which queries
        // xw/question/listArea with that areaId.
        XiangWenComplaintListActivity activity = open(new Intent()
                .putExtra("type", 1).putExtra("areaId", "430200").putExtra("areaName", "株洲市"));
        assertEquals("430200", lastRequest("xw/question/listArea").get("areaId"));
        assertTrue(ids(activity).containsAll(List.of("3", "4", "10")));
        for (ComplaintViewModel row : rows(activity)) {
            assertEquals("株洲市", row.city);
        }
        // In city mode the region picker is GONE, and a visible city button shows the area name
        // from the intent.
        assertEquals(View.GONE, activity.findViewById(R.id.btnRegion).getVisibility());
        View city = activity.findViewById(R.id.btnCity);
        assertEquals(View.VISIBLE, city.getVisibility());
        assertEquals("株洲市", city.<TextView>findViewById(R.id.tvTitle).getText().toString());
    }
}
