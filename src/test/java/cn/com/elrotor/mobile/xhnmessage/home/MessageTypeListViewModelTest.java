/*
 * Tests MessageTypeListViewModel against the server. setUp waits for the view model's first load.
 * The tests then check how the types split between the two header items and the list, that a
 * reopened view model shows the kept answer when the server cannot be reached, and how each read
 * mode lowers the counts that come back on reload.
 */
package cn.com.elrotor.mobile.xhnmessage.home;

import static cn.com.elrotor.mobile.testing.StandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.com.elrotor.mobile.network.base.BaseNetworkApi;
import cn.com.elrotor.mobile.testing.StandIn;
import cn.com.elrotor.mobile.xhnmessage.home.itemview.MessageTypeViewModel;
import cn.com.elrotor.mobile.xhnmessage.home.utils.UpdateMessageTypeReadStatusModel;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MessageTypeListViewModelTest {
    private static final String READ_PATH = "usergrow/api/v1/message/updateReadStatus";
    private StandInServer server;
    private MessageTypeListViewModel viewModel;

    @Before
    public void setUp() {
        server = StandIn.server();
        StandIn.signIn("10001", "standin-token-10001");
        viewModel = new MessageTypeListViewModel();
        // The constructor starts the load. This wait makes sure the counts and items are filled
        // before any test reads them.
        await(() -> Integer.valueOf(126).equals(viewModel.unreadCount.getValue()));
    }

    private MessageTypeViewModel item(int index) {
        // Index 0 of items is the third type overall, because the first two types go to the header
        // items.
        return (MessageTypeViewModel) viewModel.items.getValue().get(index);
    }

    private Map<String, String> lastReadRequest() {
        // Returns the most recent call to the read-status endpoint, which is the one the preceding
        // step sent.
        return server.requests(READ_PATH).get(server.requests(READ_PATH).size() - 1);
    }

    @Test
    public void firstTwoTypesGoToTheHeaderAndTheRestToTheList() {
        assertEquals("系统通知", viewModel.firstItemViewModel.title.get());
        assertEquals("3", viewModel.firstItemViewModel.unreadNum.get());
        assertEquals("评论回复", viewModel.secondItemViewModel.title.get());
        assertEquals("99+", viewModel.secondItemViewModel.unreadNum.get());
        assertEquals(3, viewModel.items.getValue().size());
        assertEquals("点赞", item(0).title.get());
        // A null unreadNum means no count is shown for that type.
        assertNull(item(0).unreadNum.get());
        assertEquals("2", item(1).unreadNum.get());
        assertEquals("4", item(1).dType);
    }

    @Test
    public void reopenedWithTheServerDownShowsTheKeptAnswer() {
        // Nothing listens on port 1 of the loopback address, so requests fail. The header and list
        // are still filled at once from the answer kept from setUp's load, and the unread total
        // arrives as well.
        BaseNetworkApi.setEnvironment("http://127.0.0.1:1/", "", "");
        MessageTypeListViewModel reopened = new MessageTypeListViewModel();
        assertEquals("系统通知", reopened.firstItemViewModel.title.get());
        assertEquals(3, reopened.items.getValue().size());
        await(() -> Integer.valueOf(126).equals(reopened.unreadCount.getValue()));
    }

    @Test
    public void eachReadModeLowersTheCountsItReloads() {
        int before = server.requests(READ_PATH).size();
        // Marking one message read sends read_mode 3. After a refresh the total drops by one, from
        // 126 to 125, while the second header still shows "99+".
        new UpdateMessageTypeReadStatusModel().markItemRead("m201");
        await(() -> server.requests(READ_PATH).size() > before);
        viewModel.refresh();
        await(() -> Integer.valueOf(125).equals(viewModel.unreadCount.getValue()));
        assertEquals("3", lastReadRequest().get("read_mode"));
        assertEquals("99+", viewModel.secondItemViewModel.unreadNum.get());

        // Marking type 2 read clears the second header's count and leaves the total at 6 and the
        // first header at "3".
        viewModel.markTypeRead("2");
        await(() -> Integer.valueOf(6).equals(viewModel.unreadCount.getValue()));
        assertEquals("2", lastReadRequest().get("type_id"));
        assertNull(viewModel.secondItemViewModel.unreadNum.get());
        assertEquals("3", viewModel.firstItemViewModel.unreadNum.get());

        viewModel.markAllRead();
        await(() -> Integer.valueOf(0).equals(viewModel.unreadCount.getValue()));
        // Marking everything read sends read_mode 1, and every count comes back cleared.
        assertEquals("1", lastReadRequest().get("read_mode"));
        assertNull(viewModel.firstItemViewModel.unreadNum.get());
    }
}
