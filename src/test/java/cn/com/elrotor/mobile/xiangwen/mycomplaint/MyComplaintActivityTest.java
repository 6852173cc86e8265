/*
 * Checks the screens that list a signed-in user's own complaints and followed complaints against
 * the test server. setUp signs in user 10001 before each test. shownIds waits for the list adapter
 * to fill, reads the row ids and checks that the filter bar is hidden. One test first files two
 * complaints through XiangWenAddComplaintModel and then expects the newer one listed first.
 */
package cn.com.elrotor.mobile.xiangwen.mycomplaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.network.beans.BaseBean;
import cn.com.elrotor.mobile.testing.StandIn;
import cn.com.elrotor.mobile.xiangwen.R;
import cn.com.elrotor.mobile.xiangwen.common.complaintview.ComplaintViewModel;
import cn.com.elrotor.mobile.xiangwen.complaint.XiangWenAddComplaintModel;
import cn.com.elrotor.mobile.xiangwen.complaint.list.ComplaintListAdapter;
import cn.com.elrotor.mobile.xiangwen.myfollowedcomplaint.MyFollowedComplaintActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyComplaintActivityTest {

    @Before
    public void setUp() {
        StandIn.server();
        StandIn.signIn("10001", "standin-token-10001");
    }

    /**
     * Every caller also gets the check that the filter bar is GONE on these screens.
     */
    private static List<String> shownIds(MyComplaintActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        StandIn.await(() -> list.getAdapter().getItemCount() > 0);
        List<String> ids = new ArrayList<>();
        for (Object row : ((ComplaintListAdapter) list.getAdapter()).getData()) {
            ids.add(((ComplaintViewModel) row).id);
        }
        assertEquals(View.GONE, activity.findViewById(R.id.filterBar).getVisibility());
        return ids;
    }

    @Test
    public void myComplaintsAreOnlyTheSignedInUsers() {
        MyComplaintActivity activity = Robolectric.buildActivity(MyComplaintActivity.class).setup().get();
        List<String> ids = shownIds(activity);
        // The list must include ids 1, 3 and 13, must exclude 2, and must carry the title 我的投诉.
        assertTrue(ids.containsAll(List.of("1", "3", "13")));
        assertFalse(ids.contains("2"));
        assertEquals("我的投诉", activity.<TextView>findViewById(R.id.tvTitle).getText().toString());
    }

    @Test
    public void complaintsFiledInOneMinuteListTheLaterFirst() {
        List<String> filed = new ArrayList<>();
        for (String title : List.of("先投诉", "后投诉")) {
            // Each submission waits for onFinish before the next starts, so 先投诉 is filed before
            // 后投诉. The list must then show the later one first even when their times match to the
            // minute.
            new XiangWenAddComplaintModel().submitComplaint("2", title, "c", "n", "1", "1", "430211", "1", "u", "", "",
                    new BaseCallbackInterface<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean value) {
                        }

                        @Override
                        public void onFailure(BaseBean error) {
                        }

                        @Override
                        public void onFinish() {
                            // The wait is tied to onFinish rather than onSuccess, so it ends after
                            // either success or failure.
                            filed.add(title);
                        }
                    });
            StandIn.await(() -> filed.contains(title));
        }
        MyComplaintActivity activity = Robolectric.buildActivity(MyComplaintActivity.class).setup().get();
        shownIds(activity);
        List<?> rows = ((ComplaintListAdapter) activity.<RecyclerView>findViewById(R.id.recyclerview).getAdapter()).getData();
        // Joining the first two titles checks their order in one assertion: 后投诉 first, then 先投诉.
        assertEquals("后投诉|先投诉", ((ComplaintViewModel) rows.get(0)).title + "|" + ((ComplaintViewModel) rows.get(1)).title);
    }

    @Test
    public void followedComplaintsAreOnlyTheFollowedOnes() {
        // MyFollowedComplaintActivity is built into a MyComplaintActivity variable, so it is a
        // subclass of it. It must list the followed ids 2 and 4 but not 1, under the title 我的关注.
        MyComplaintActivity activity = Robolectric.buildActivity(MyFollowedComplaintActivity.class).setup().get();
        List<String> ids = shownIds(activity);
        assertTrue(ids.containsAll(List.of("2", "4")));
        assertFalse(ids.contains("1"));
        assertEquals("我的关注", activity.<TextView>findViewById(R.id.tvTitle).getText().toString());
    }
}
