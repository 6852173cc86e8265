/*
 * Checks XiangWenDetailActivity, which shows a complaint page in a com.tencent.smtt.sdk.WebView.
 * It covers the url loaded, comment and follow buttons shown only when is_complaint is true, the
 * location prompt, the error view on an empty url, following and unfollowing through the server,
 * the login prompt when not signed in, and the buttons that open the comment and complaint type
 * screens. open builds the activity from the same extras the list screen sends. click runs the
 * main looper for three seconds after a tap, so work posted by the tap finishes first.
 */
package cn.com.elrotor.mobile.xiangwen.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.com.elrotor.mobile.testing.StandIn;
import cn.com.elrotor.mobile.xiangwen.R;
import cn.com.elrotor.mobile.xiangwen.comment.XiangWenCommentActivity;
import cn.com.elrotor.mobile.xiangwen.complaint.XiangWenComplaintTypeActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class XiangWenDetailActivityTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
    }

    /**
     * The title extra is 标题 followed by the id, so the comment test can expect 标题7 for id 7.
     */
    private XiangWenDetailActivity open(String id, String url, boolean isComplaint) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XiangWenDetailActivity.class)
                .putExtra("id", id).putExtra("url", url).putExtra("type", "维权")
                .putExtra("title", "标题" + id).putExtra("is_complaint", isComplaint);
        return Robolectric.buildActivity(XiangWenDetailActivity.class, intent).setup().get();
    }

    private static void click(XiangWenDetailActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper for three seconds runs delayed work posted by the click before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void loadsTheUrlAndShowsCommentAndFollowForAComplaint() {
        String url = server.url() + "xw/detail/3.html";
        XiangWenDetailActivity activity = open("3", url, true);
        assertEquals(url, activity.<com.tencent.smtt.sdk.WebView>findViewById(R.id.mWebView).getUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnComment).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnFollow).getVisibility());

        // A second activity with the same url but is_complaint=false must hide both buttons.
        activity = open("3", url, false);
        assertEquals(View.GONE, activity.findViewById(R.id.btnComment).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnFollow).getVisibility());
    }

    @Test
    public void aPageGetsTheLocationOnlyWhenTheUserAllowsIt() {
        XiangWenDetailActivity activity = open("3", server.url() + "xw/detail/3.html", true);
        List<Boolean> answers = new ArrayList<>();
        // The callback records allow || retain, so a recorded false means neither was granted.
        activity.<com.tencent.smtt.sdk.WebView>findViewById(R.id.mWebView).getWebChromeClient()
                .onGeolocationPermissionsShowPrompt("http://page.test", (origin, allow, retain) -> answers.add(allow || retain));
        // No answer is given until the user chooses in the dialog.
        assertTrue(answers.isEmpty());
        // Pressing the negative button and idling the looper must answer the page exactly once,
        // with false.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(false), answers);
    }

    @Test
    public void withoutUrlShowsTheErrorView() {
        // An empty url extra must show the tips helper's error view.
        assertTrue(open("3", "", true).getTipsHelper().isErrorShown());
    }

    @Test
    public void signedInUserFollowsAndUnfollows() {
        StandIn.signIn("10002", "standin-token-10002");
        XiangWenDetailActivity activity = open("5", server.url() + "xw/detail/5.html", true);
        TextView follow = activity.findViewById(R.id.btnFollow);
        // Opening the detail screen signed in checks the follow state at xw/person/AddCheckFav,
        // and the button must start as +关注.
        StandIn.await(() -> server.requests("xw/person/AddCheckFav").size() > 0);
        assertEquals("+关注", follow.getText().toString());

        click(activity, R.id.btnFollow);
        StandIn.await(() -> follow.getText().toString().equals("已关注"));
        // Reopening the same id after a follow must run a new check whose answer shows 已关注, which
        // shows the follow reached the server.
        int checks = server.requests("xw/person/AddCheckFav").size();
        TextView reopened = open("5", server.url() + "xw/detail/5.html", true).findViewById(R.id.btnFollow);
        StandIn.await(() -> server.requests("xw/person/AddCheckFav").size() > checks);
        StandIn.await(() -> reopened.getText().toString().equals("已关注"));

        click(activity, R.id.btnFollow);
        StandIn.await(() -> follow.getText().toString().equals("+关注"));
        // The recorded addFavPost request at index 1 must carry the signed-in user's token as
        // authToken.
        assertEquals("standin-token-10002", server.requests("xw/person/addFavPost").get(1).get("authToken"));
    }

    @Test
    public void signedOutFollowGoesToLogin() {
        StandIn.signIn("", "");
        // Counting beforehand shows that the follow tap sends no addFavPost request when the
        // not-logged-in toast appears after signIn with these values.
        int follows = server.requests("xw/person/addFavPost").size();
        XiangWenDetailActivity activity = open("5", server.url() + "xw/detail/5.html", true);
        click(activity, R.id.btnFollow);
        assertEquals("您还未登录,请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(follows, server.requests("xw/person/addFavPost").size());
    }

    @Test
    public void commentAndComplaintButtonsOpenTheirScreens() {
        XiangWenDetailActivity activity = open("7", server.url() + "xw/detail/7.html", true);
        click(activity, R.id.btnComment);
        Intent comment = shadowOf(activity).getNextStartedActivity();
        assertEquals(XiangWenCommentActivity.class.getName(), comment.getComponent().getClassName());
        // The comment screen receives the id and title taken from the detail intent.
        assertEquals("7", comment.getStringExtra("id"));
        assertEquals("标题7", comment.getStringExtra("title"));

        click(activity, R.id.btnComplaint);
        assertEquals(XiangWenComplaintTypeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
