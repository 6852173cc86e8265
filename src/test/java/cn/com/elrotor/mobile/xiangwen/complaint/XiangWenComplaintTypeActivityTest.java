/*
 * Checks, under Robolectric, the screen where a user picks a complaint type. With a signed-in
 * user, each of the four type buttons starts the complaint form with a cid extra, and the back
 * button finishes the screen. Without a sign-in, a tap shows a toast and starts nothing.
 */
package cn.com.elrotor.mobile.xiangwen.complaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.com.elrotor.mobile.testing.StandIn;
import cn.com.elrotor.mobile.xiangwen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XiangWenComplaintTypeActivityTest {

    @Test
    public void eachTypeOpensTheFormWithItsCidWhenSignedIn() {
        StandIn.signIn("10001", "standin-token-10001");
        XiangWenComplaintTypeActivity activity = Robolectric.buildActivity(XiangWenComplaintTypeActivity.class).setup().get();
        // Array order sets the expected cid: index i expects String.valueOf(i + 1), so btnJuBao
        // expects "1" and btnJianYan expects "4".
        int[] buttons = {R.id.btnJuBao, R.id.btnWeiQuan, R.id.btnZiXun, R.id.btnJianYan};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes each started intent off Robolectric's queue, so every
            // loop pass reads only the intent from its own click.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(XiangWenComplaintActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(String.valueOf(i + 1), next.getStringExtra("cid"));
        }
        activity.findViewById(R.id.common_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signedOutIsSentToLogin() {
        // No sign-in call is made in this test before the activity is built.
        XiangWenComplaintTypeActivity activity = Robolectric.buildActivity(XiangWenComplaintTypeActivity.class).setup().get();
        activity.findViewById(R.id.btnZiXun).performClick();
        // The toast must be the not-logged-in prompt ("you are not logged in, please log in
        // first"), and no intent may be queued.
        assertEquals("您还未登录,请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
