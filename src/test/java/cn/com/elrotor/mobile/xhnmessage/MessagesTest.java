/*
 * Robolectric tests of the message module's screens, popup and XiangWenService against the server
 * from StandIn.server(), with user 10001 signed in before each test. A test opens a screen in one
 * of three ways: through an ARouter route, through a ServiceLoader lookup, or by building the
 * activity from an intent. It then pumps the main looper with StandIn.await until the screen has
 * loaded. Checks read the visible text that text() flattens, the ARouter log lines that
 * assertRouteAsked searches, the intents that assertStarted pops and the parameters the server
 * recorded. Start reuses text().
 */
package cn.com.elrotor.mobile.xhnmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.elrotor.mobile.common.autoservice.xiangwen.XiangWenService;
import cn.com.elrotor.mobile.testing.StandIn;
import cn.com.elrotor.mobile.xhnmessage.dialog.MessageNotifyDialog;
import cn.com.elrotor.mobile.xhnmessage.home.MessageTypeActivity;
import cn.com.elrotor.mobile.xhnmessage.home.MessageTypeListBean;
import cn.com.elrotor.mobile.xhnmessage.home.MessageTypeListModel;
import cn.com.elrotor.mobile.xhnmessage.home.MessageTypeListViewModel;

import cn.com.elrotor.mobile.xiangwen.XiangWenServiceImpl;
import cn.com.elrotor.mobile.xiangwen.complaint.XiangWenComplaintTypeActivity;
import cn.com.elrotor.mobile.xiangwen.detail.XiangWenDetailActivity;
import cn.com.elrotor.mobile.xiangwen.interact.XiangWenInteractActivity;
import cn.com.elrotor.mobile.xiangwen.message.XiangWenMyMessageActivity;
import cn.com.elrotor.mobile.xiangwen.mycomplaint.MyComplaintActivity;
import cn.com.elrotor.mobile.xiangwen.myfollowedcomplaint.MyFollowedComplaintActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$xhnmessage;

import java.util.Collections;
import java.util.ServiceLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * The shared server returned by StandIn.server(), which resets it and points the app at it
     * before each test.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        // The server must come first so the app's environment points at it before any screen
        // loads; signIn then writes the uid and token that the app reads as the signed-in user.
        server = StandIn.server();
        StandIn.signIn("10001", "standin-token-10001");
        // Turns on ARouter's logging, which assertRouteAsked depends on to see which paths were
        // asked for.
        ARouter.openLog();
    }

    /** The visible text under view, each piece followed by "|". */
    public static String text(View view) {
        // A hidden or gone view yields "" for its whole subtree, so invisible counts and layouts
        // drop out of the string.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // The view's own text comes before its children's, depth first in child order. For
        // example, a visible row holding TextViews "3" and "2024-05-14" gives "3|2024-05-14|".
        StringBuilder s = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                s.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return s.toString();
    }

    static void assertRouteAsked(String path) {
        // Passes if any ARouter log line contains the path in brackets. This shows only that the
        // route was requested, not that a screen opened.
        assertTrue(ShadowLog.getLogsForTag("ARouter::").stream().anyMatch(log -> log.msg.contains("[" + path + "]")));
    }

    @Test
    public void showsTypesOpensOneAndMarksAllRead() {
        // The host's ARouter reads the module's route groups from its APK; under Robolectric the host adds it.
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$xhnmessage());
        // The application context is used as the caller, so the started activity lands on the
        // application's shadow, which is where assertStarted looks.
        ARouter.getInstance().build("/xhnmessage/xhn_message_center").greenChannel().navigation(RuntimeEnvironment.getApplication());
        // Building the activity from the intent that ARouter started carries its extras into the
        // screen.
        Activity a = Robolectric.buildActivity(MessageTypeActivity.class, assertStarted(MessageTypeActivity.class)).setup().get();
        View markAllRead = a.findViewById(R.id.btnMarkAllRead);
        // The mark-all-read button turning visible is the signal that the types have loaded.
        StandIn.await(() -> markAllRead.getVisibility() == View.VISIBLE);
        assertEquals("系统通知|3|2024-05-14|湘问投诉功能已上线。|", text(a.findViewById(R.id.firstItem)));
        assertEquals("评论回复|99+|2024-05-14|有人回复了你的评论。|", text(a.findViewById(R.id.secondItem)));
        ViewGroup list = a.findViewById(R.id.recyclerView);
        // RecyclerView binds no children until it gets a layout pass, and a 2000 px height is
        // enough for all three remaining types to bind.
        list.layout(0, 0, 480, 2000);
        assertEquals(3, list.getChildCount());
        assertTrue(text(list).startsWith("点赞|2024-05-14|"));
        assertTrue(text(list).endsWith("湘问消息|1|2024-05-14|你的投诉有了新回复。|"));

        ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
        assertRouteAsked("/social_sdk_library/web");

        // After all messages are marked read, the button hides again, and the recorded request
        // carries read_mode 1. The second header item then has no count piece in its text.
        markAllRead.performClick();
        StandIn.await(() -> markAllRead.getVisibility() == View.GONE);
        assertEquals("1", server.requests("/usergrow/api/v1/message/updateReadStatus").get(0).get("read_mode"));
        assertEquals("评论回复|2024-05-14|有人回复了你的评论。|", text(a.findViewById(R.id.secondItem)));

        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void showsContentOfATypeWithoutTime() {
        // Feeds onLoadFinish a single type that has content but no time, to show that the content
        // still reaches the first header item.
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
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Activity a = Robolectric.buildActivity(MessageTypeActivity.class).setup().get();
        // Notifications start out enabled under Robolectric, so the tip stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.notificationTipLayout).getVisibility());

        shadowOf(nm).setNotificationsEnabled(false);
        a = Robolectric.buildActivity(MessageTypeActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.notificationTipLayout).getVisibility());
        a.findViewById(R.id.btnOpenNotification).performClick();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(a).getNextStartedActivity().getAction());
        // "Don't prompt" hides the tip and is remembered: the third build shows no tip even though
        // notifications are still off.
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
        assertRouteAsked("/social_sdk_library/web");
        assertNull(a.findViewById(R.id.contentView));

        // A payload with no app_param data shows no dialog.
        MessageNotifyDialog.Companion.showFromJson(a, "{\"jump_url\":\"x\"}");
        assertNull(a.findViewById(R.id.contentView));
    }

    static Intent assertStarted(Class<?> screen) {
        // Each call consumes one started activity, so calls must follow the order of the starts.
        // If nothing was started, the intent is null and getComponent throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String extras(Intent intent) {
        // A missing string extra prints "null" and a missing int prints -1, so a screen given only
        // messageTagId 2 reads "null|-1|2".
        return intent.getStringExtra("title") + "|" + intent.getIntExtra("type", -1) + "|" + intent.getStringExtra("messageTagId");
    }

    @Test
    public void serviceIsFoundAndOpensItsScreens() {
        // Takes the first XiangWenService implementation registered for ServiceLoader.
        XiangWenService service = ServiceLoader.load(XiangWenService.class).iterator().next();
        assertTrue(service instanceof XiangWenServiceImpl);
        service.openComplaintType();
        assertStarted(XiangWenComplaintTypeActivity.class);
        service.openMyMessage("true");
        assertEquals("true", assertStarted(XiangWenMyMessageActivity.class).getStringExtra("needLogin"));

        // Tags 1 and 3 both open the interaction screen, with type 0 and type 1 and different
        // titles; tag 2 opens my complaints and tag 4 opens followed complaints.
        assertTrue(service.openByTag("1", null));
        assertEquals("官方回复|0|1", extras(assertStarted(XiangWenInteractActivity.class)));
        assertTrue(service.openByTag("2", null));
        assertEquals("null|-1|2", extras(assertStarted(MyComplaintActivity.class)));
        assertTrue(service.openByTag("3", null));
        assertEquals("互动消息|1|3", extras(assertStarted(XiangWenInteractActivity.class)));
        assertTrue(service.openByTag("4", null));
        assertEquals("null|-1|4", extras(assertStarted(MyFollowedComplaintActivity.class)));
        // An unknown tag returns false and starts nothing.
        assertFalse(service.openByTag("5", null));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void tappedMessageTagOpensItsScreen() {
        Activity a = Robolectric.buildActivity(XiangWenMyMessageActivity.class).setup().get();
        ViewGroup list = a.findViewById(R.id.xwMessageList);
        StandIn.await(() -> list.getChildCount() == 4);
        assertEquals("我的消息|官方回复|2|我的投诉|互动消息|2|我关注的投诉|1|", text(a.getWindow().getDecorView()));
        // The tag request carries the signed-in user's id, taken from the prefs that signIn wrote.
        assertEquals("10001", server.requests("/usergrow/api/v1/message/tagType").get(0).get("user_id"));
        // Row index 2 is the third tag, so the tap opens the same screen as openByTag("3").
        list.getChildAt(2).performClick();
        assertEquals("互动消息|1|3", extras(assertStarted(XiangWenInteractActivity.class)));
    }

    @Test
    public void myMessagesNeedingLoginSendASignedOutUserToLogin() {
        // putString with null removes both keys, so the user reads as signed out.
        StandIn.signIn(null, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XiangWenMyMessageActivity.class).putExtra("needLogin", "true");
        Activity a = Robolectric.buildActivity(XiangWenMyMessageActivity.class, intent).setup().get();
        // With needLogin "true" and no user, the screen finishes without inflating its list, shows
        // the login toast and asks for the login route.
        assertTrue(a.isFinishing());
        assertNull(a.findViewById(R.id.xwMessageList));
        assertEquals("您还未登录,请先登录", ShadowToast.getTextOfLatestToast());
        assertRouteAsked("/user/login");
    }

    @Test
    public void interactionScreenListsTheServersMessagesOfItsType() {
        // Row i holds the two messages the server returns for type i, and the loop opens the
        // interaction screen once for each type.
        String[][] expected = {{"已联系商家，商家承诺三日内发货。", "已责成该机构按合同退费。"}, {"我也遇到过同样的情况。", "支持维权。"}};
        for (int type = 0; type < 2; type++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), XiangWenInteractActivity.class)
                    .putExtra("title", "T" + type).putExtra("type", type);
            Activity a = Robolectric.buildActivity(XiangWenInteractActivity.class, intent).setup().get();
            ViewGroup list = a.findViewById(R.id.xwMessageList);
            StandIn.await(() -> list.getChildCount() == 2);
            String shown = text(a.getWindow().getDecorView());
            assertTrue(shown, shown.startsWith("T" + type + "|") && shown.contains(expected[type][0]) && shown.contains(expected[type][1]));
            a.findViewById(R.id.related_ll).performClick();
            // The related area opens the detail screen with a url that contains the
            // question-detail path.
            assertTrue(assertStarted(XiangWenDetailActivity.class).getStringExtra("url").contains("xw/detail/"));
        }
    }
}
