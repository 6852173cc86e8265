/*
 * Tests the comment screen opened with an id and a title. The tests cover paged loading of
 * comments, sending a comment from the input dialog and the signed-out path, where tapping comment
 * shows the login toast instead of a dialog.
 */
package cn.com.elrotor.mobile.xiangwen.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.testing.StandIn;
import cn.com.elrotor.mobile.xiangwen.R;
import cn.com.elrotor.mobile.xiangwen.comment.view.XiangWenCommentView;
import cn.com.elrotor.mobile.xiangwen.databinding.ItemXwCommentViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class XiangWenCommentActivityTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
    }

    private static XiangWenCommentActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XiangWenCommentActivity.class)
                .putExtra("id", id).putExtra("title", "评论" + id);
        return Robolectric.buildActivity(XiangWenCommentActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheCommentsPageByPage() {
        XiangWenCommentActivity activity = open("1");
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertEquals("评论1", activity.<TextView>findViewById(R.id.tvTitle).getText().toString());
        // The first page holds ten comments. Loading more asks for page 2, which adds one row,
        // making 11.
        StandIn.await(() -> list.getAdapter().getItemCount() == 10);

        activity.<SmartRefreshLayout>findViewById(R.id.smartRefreshLayout).autoLoadMore();
        StandIn.await(() -> list.getAdapter().getItemCount() == 11);
        List<Map<String, String>> requests = server.requests("xw/question/commentList");
        assertEquals("2", requests.get(requests.size() - 1).get("page"));
        // Measuring and laying out makes the list create its row views, so getChildAt(0) exists.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        ItemXwCommentViewBinding row = ((XiangWenCommentView) list.getChildAt(0)).getDataBinding();
        assertEquals("路人十一", row.nicknameView.getText().toString());
        assertEquals("加油。", row.contentView.getText().toString());
    }

    @Test
    public void submittedCommentReachesTheServer() {
        StandIn.signIn("10001", "standin-token-10001");
        XiangWenCommentActivity activity = open("2");
        activity.findViewById(R.id.btnComment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // nanoTime makes the content unique, so the last recorded request can be matched to this
        // test.
        String content = "评论内容" + System.nanoTime();
        dialog.<EditText>findViewById(R.id.etComment).setText(content);
        dialog.findViewById(R.id.btnSend).performClick();
        // The dialog closes as soon as send is tapped, before the server answers.
        assertFalse(dialog.isShowing());

        StandIn.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, String>> sent = server.requests("xw/question/addComment");
        assertEquals(content, sent.get(sent.size() - 1).get("content"));
        assertEquals("2", sent.get(sent.size() - 1).get("id"));
    }

    @Test
    public void signedOutUserGetsTheLoginRouteInsteadOfTheDialog() {
        // Empty uid and token count as signed out, as the toast checked below shows.
        StandIn.signIn("", "");
        XiangWenCommentActivity activity = open("14");
        // Waiting for the no-data tip makes sure the load for id 14 has finished before the tap.
        StandIn.await(() -> activity.getTipsHelper().isNoDataShown());
        activity.findViewById(R.id.btnComment).performClick();
        assertEquals("您还未登录,请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
