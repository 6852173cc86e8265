/*
 * Checks the city grid screen against the test server. Once the grid adapter holds four cities,
 * the second cell shows 株洲市. Tapping that cell opens the complaint list in city mode for that
 * area, and the complaint button opens the complaint type picker.
 */
package cn.com.elrotor.mobile.xiangwen.complaint.city;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.testing.StandIn;
import cn.com.elrotor.mobile.xiangwen.R;
import cn.com.elrotor.mobile.xiangwen.complaint.XiangWenComplaintTypeActivity;
import cn.com.elrotor.mobile.xiangwen.complaint.list.XiangWenComplaintListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XiangWenCityTypeActivityTest {

    @Test
    public void listsTheCitiesAndATapOpensCityMode() {
        StandIn.server();
        XiangWenCityTypeActivity activity = Robolectric.buildActivity(XiangWenCityTypeActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        // Cities arrive from the server asynchronously, so the test waits for exactly four adapter
        // items before reading any cell.
        StandIn.await(() -> grid.getAdapter().getItemCount() == 4);
        // Measuring and laying out give the RecyclerView a size, so it creates and binds view
        // holders; without this, findViewHolderForAdapterPosition would return null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 2000);
        TextView second = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvTitle);
        assertEquals("株洲市", second.getText().toString());

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(XiangWenComplaintListActivity.class.getName(), list.getComponent().getClassName());
        // City mode is type 1, and the area id and name come from the tapped cell at position 1,
        // here 430200 and 株洲市.
        assertEquals(1, list.getIntExtra("type", 0));
        assertEquals("430200", list.getStringExtra("areaId"));
        assertEquals("株洲市", list.getStringExtra("areaName"));

        activity.findViewById(R.id.btnComplaint).performClick();
        assertEquals(XiangWenComplaintTypeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
