package cn.com.elrotor.mobile.xhnmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.elrotor.mobile.testing.StandIn;
import cn.com.elrotor.mobile.xhnmessage.dialog.MessageNotifyDialog;
import cn.com.elrotor.mobile.xhnmessage.home.MessageTypeActivity;
import cn.com.elrotor.mobile.xhnmessage.home.MessageTypeListBean;
import cn.com.elrotor.mobile.xhnmessage.home.MessageTypeListModel;
import cn.com.elrotor.mobile.xhnmessage.home.MessageTypeListViewModel;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
        ARouter.openDebug();
    }

    /** The visible text under view, each piece followed by "|". */
    public static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder s = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                s.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return s.toString();
    }

    static void assertWebRouteAsked() {
        assertTrue(ShadowToast.getTextOfLatestToast().contains("/social_sdk_library/web"));
    }

    @Test
    public void showsTypesOpensOneAndMarksAllRead() {
        StandIn.signIn("10001", "standin-token-10001");
        Activity a = Robolectric.buildActivity(MessageTypeActivity.class).setup().get();
        View markAllRead = a.findViewById(R.id.btnMarkAllRead);
        StandIn.await(() -> markAllRead.getVisibility() == View.VISIBLE);
        assertEquals("系统通知|3|2024-05-14|湘问投诉功能已上线。|", text(a.findViewById(R.id.firstItem)));
        assertEquals("评论回复|99+|2024-05-14|有人回复了你的评论。|", text(a.findViewById(R.id.secondItem)));
        ViewGroup list = a.findViewById(R.id.recyclerView);
        list.layout(0, 0, 480, 2000);
        assertEquals(3, list.getChildCount());
        assertTrue(text(list).startsWith("点赞|2024-05-14|"));
        assertTrue(text(list).endsWith("湘问消息|1|2024-05-14|你的投诉有了新回复。|"));

        ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
        assertWebRouteAsked();

        markAllRead.performClick();
        StandIn.await(() -> markAllRead.getVisibility() == View.GONE);
        assertEquals("1", server.requests("/usergrow/api/v1/message/updateReadStatus").get(0).get("read_mode"));
        assertEquals("评论回复|2024-05-14|有人回复了你的评论。|", text(a.findViewById(R.id.secondItem)));

        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void showsContentOfATypeWithoutTime() {
        MessageTypeListBean.TypeList type = new MessageTypeListBean.TypeList();
        type.content = "无时间的消息";
        MessageTypeListBean.Data data = new MessageTypeListBean.Data();
        data.list = Collections.singletonList(type);
        MessageTypeListViewModel vm = new MessageTypeListViewModel();
        vm.onLoadFinish(new MessageTypeListModel(), data);
        assertEquals("无时间的消息", vm.firstItemViewModel.content.get());
    }

    @Test
    public void notificationTipShowsWhileNotificationsAreOffUntilDontPrompt() {
        StandIn.signIn("10002", "standin-token-10002");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Activity a = Robolectric.buildActivity(MessageTypeActivity.class).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.notificationTipLayout).getVisibility());

        shadowOf(nm).setNotificationsEnabled(false);
        a = Robolectric.buildActivity(MessageTypeActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.notificationTipLayout).getVisibility());
        a.findViewById(R.id.btnOpenNotification).performClick();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(a).getNextStartedActivity().getAction());
        a.findViewById(R.id.btnDontPrompt).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.notificationTipLayout).getVisibility());

        a = Robolectric.buildActivity(MessageTypeActivity.class).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.notificationTipLayout).getVisibility());
    }

    @Test
    public void pushPopupShowsTheSenderAndOpensTheWebRoute() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        MessageNotifyDialog.Companion.showFromJson(a, "{\"jump_url\":\"" + server.url()
                + "usergrow/message/1.html\",\"app_param\":{\"data\":{\"avatar\":\"\",\"username\":\"湘问小助手\"}}}");
        assertEquals("湘问小助手", ((TextView) a.findViewById(R.id.tvName)).getText().toString());
        ((View) a.findViewById(R.id.contentView).getParent().getParent()).performClick();
        a.findViewById(R.id.contentView).performClick();
        assertWebRouteAsked();
        assertNull(a.findViewById(R.id.contentView));

        MessageNotifyDialog.Companion.showFromJson(a, "{\"jump_url\":\"x\"}");
        assertNull(a.findViewById(R.id.contentView));
    }
}
