/*
 * Drives ComplaintListViewModel directly against the test server and checks paging, filters and
 * sort through the requests the server records. Every test first calls getCachedDataAndLoad and
 * waits until dataList is set. It then changes one input and waits until both the newest request
 * and the list reflect it. Type 0 queries xw/question/listQue, while type 1 with an area id
 * queries xw/question/listArea.
 */
package cn.com.elrotor.mobile.xiangwen.complaint.list;

import static cn.com.elrotor.mobile.testing.StandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.testing.StandIn;
import cn.com.elrotor.mobile.xiangwen.common.complaintview.ComplaintViewModel;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ComplaintListViewModelTest {
    /**
     * Endpoint used by type 0 lists; the no-argument lastRequest reads the newest request recorded
     * there.
     */
    private static final String PATH = "xw/question/listQue";
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
    }

    /**
     * Returns the parameters of the newest recorded request; an empty record list would throw
     * IndexOutOfBoundsException.
     */
    private Map<String, String> lastRequest() {
        List<Map<String, String>> requests = server.requests(PATH);
        return requests.get(requests.size() - 1);
    }

    private static ComplaintViewModel first(List<BaseViewModel> items) {
        return (ComplaintViewModel) items.get(0);
    }

    @Test
    public void pagesUntilAnEmptyPage() {
        ComplaintListViewModel viewModel = new ComplaintListViewModel(0, "", "");
        viewModel.getCachedDataAndLoad();
        await(() -> viewModel.dataList.getValue() != null);
        assertEquals(10, viewModel.dataList.getValue().size());
        assertEquals("1", lastRequest().get("page"));

        // Page 1 gave 10 items, so the next page request must carry page=2 and grow the list past
        // 10.
        viewModel.loadNextPage();
        await(() -> viewModel.dataList.getValue().size() > 10);
        assertEquals("2", lastRequest().get("page"));
        int all = viewModel.dataList.getValue().size();

        // Counting beforehand proves the third load sends exactly one request, with page=3. Its
        // empty result sets lastPagingResult.isEmpty and leaves the list size unchanged.
        int before = server.requests(PATH).size();
        viewModel.loadNextPage();
        await(() -> viewModel.lastPagingResult != null && viewModel.lastPagingResult.isEmpty);
        assertEquals(before + 1, server.requests(PATH).size());
        assertEquals("3", lastRequest().get("page"));
        assertEquals(all, viewModel.dataList.getValue().size());
    }

    @Test
    public void filtersAndSortReachTheServerAndRestartPaging() {
        ComplaintListViewModel viewModel = new ComplaintListViewModel(0, "", "");
        viewModel.getCachedDataAndLoad();
        await(() -> viewModel.dataList.getValue() != null);

        // Changing the area restarts paging at page 1, and the filtered answer has fewer than 10
        // rows, every one in 株洲市.
        viewModel.setAreaId(430200);
        await(() -> "430200".equals(lastRequest().get("areaId")) && viewModel.dataList.getValue().size() < 10);
        assertEquals("1", lastRequest().get("page"));
        for (BaseViewModel item : viewModel.dataList.getValue()) {
            assertEquals("株洲市", ((ComplaintViewModel) item).city);
        }

        // The realm id is sent as hangye and is added on top of the kept areaId, narrowing the
        // list to one complaint that has a reply.
        viewModel.setRealmId(4);
        await(() -> "4".equals(lastRequest().get("hangye")) && viewModel.dataList.getValue().size() == 1);
        assertEquals("430200", lastRequest().get("areaId"));
        assertEquals("培训机构拒绝退费", first(viewModel.dataList.getValue()).title);
        assertTrue(first(viewModel.dataList.getValue()).hasReply);
    }

    @Test
    public void sortToggleAppliesOnTheNextRefresh() {
        ComplaintListViewModel viewModel = new ComplaintListViewModel(1, "430102", "");
        viewModel.getCachedDataAndLoad();
        await(() -> viewModel.dataList.getValue() != null);
        // A type 1 model built with area 430102 queries listArea, and its first request sorts asc.
        assertEquals("asc", lastRequest("xw/question/listArea").get("sortType"));
        String oldest = first(viewModel.dataList.getValue()).time;

        int before = server.requests("xw/question/listArea").size();
        // Toggling the sort sends nothing by itself: the request count stays the same until
        // refresh() runs, and then it sends sortType=desc.
        viewModel.toggleSortOrder();
        assertEquals(before, server.requests("xw/question/listArea").size());
        viewModel.refresh();
        await(() -> "desc".equals(lastRequest("xw/question/listArea").get("sortType"))
                && !first(viewModel.dataList.getValue()).time.equals(oldest));
        // Times are compared as strings; after the switch to desc, the new first item must be
        // later than the first item under asc.
        assertTrue(first(viewModel.dataList.getValue()).time.compareTo(oldest) > 0);
    }

    private Map<String, String> lastRequest(String path) {
        List<Map<String, String>> requests = server.requests(path);
        return requests.get(requests.size() - 1);
    }
}
