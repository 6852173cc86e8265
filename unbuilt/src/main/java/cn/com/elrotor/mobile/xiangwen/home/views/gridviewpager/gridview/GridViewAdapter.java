/*
 * Feeds the home screen's function grid from a list of GridViewPagerItemViewModel, one data-bound
 * cell per entry, and starts a screen when a cell is tapped. getView stores each cell's position
 * as its view tag and registers the adapter as click listener, and onClick reads that tag back to
 * pick the activity. The destination depends only on the cell position, not on the item's
 * functionId or url.
 */
package cn.com.elrotor.mobile.xiangwen.home.views.gridviewpager.gridview;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.xiangwen.R;
import cn.com.elrotor.mobile.xiangwen.complaint.XiangWenComplaintTypeActivity;
import cn.com.elrotor.mobile.xiangwen.complaint.city.XiangWenCityTypeActivity;
import cn.com.elrotor.mobile.xiangwen.complaint.list.XiangWenComplaintListActivity;
import cn.com.elrotor.mobile.xiangwen.complaintbrief.ComplaintBriefActivity;
import cn.com.elrotor.mobile.xiangwen.consumerprotection.ConsumerProtectionActivity;
import cn.com.elrotor.mobile.xiangwen.databinding.ItemGridviewBinding;
import cn.com.elrotor.mobile.xiangwen.latestfeedback.LatestFeedbackActivity;
import cn.com.elrotor.mobile.xiangwen.message.XiangWenMyMessageActivity;
import cn.com.elrotor.mobile.xiangwen.reporteraction.ReporterActionActivity;

import java.util.List;

public class GridViewAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * The list passed in is kept by reference, so changes made to it show on the next getCount and
     * getView.
     */
    private List<GridViewPagerItemViewModel> items;

    public GridViewAdapter(List<GridViewPagerItemViewModel> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh binding is inflated on every call and convertView is never reused; the
        // application context serves as inflater context.
        ItemGridviewBinding gridviewBinding= DataBindingUtil.inflate(LayoutInflater.from
                        (BaseApplication.INSTANCE),
                R.layout.item_gridview, parent, false);
        gridviewBinding.setViewModel(items.get(position));
        // Executing pending bindings now fills the cell before it is returned, not on a later
        // frame.
        gridviewBinding.executePendingBindings();
        View view = gridviewBinding.getRoot();
        // This position tag is the value onClick switches on.
        view.setTag(position);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        Log.d("GridViewAdapter",v.getTag()+"");
        // The tag is an auto-boxed Integer, unboxed here; positions 8 and above match no case and
        // do nothing. For example, tapping the third cell, position 2, opens
        // ConsumerProtectionActivity.
        switch ((int)v.getTag()) {
            case 0:
                // Starting an activity from the application context rather than an activity
                // requires FLAG_ACTIVITY_NEW_TASK, so each case adds it.
                BaseApplication.INSTANCE.startActivity(new Intent(BaseApplication.INSTANCE, XiangWenComplaintTypeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;

            case 1:
                BaseApplication.INSTANCE.startActivity(new Intent(BaseApplication.INSTANCE, XiangWenComplaintListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;

            case 2:
                BaseApplication.INSTANCE.startActivity(new Intent(BaseApplication.INSTANCE, ConsumerProtectionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;

            case 3:
                BaseApplication.INSTANCE.startActivity(new Intent(BaseApplication.INSTANCE, XiangWenCityTypeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;

            case 4:
                BaseApplication.INSTANCE.startActivity(new Intent(BaseApplication.INSTANCE, LatestFeedbackActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;

            case 5:
                BaseApplication.INSTANCE.startActivity(new Intent(BaseApplication.INSTANCE, ReporterActionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;

            case 6:
                BaseApplication.INSTANCE.startActivity(new Intent(BaseApplication.INSTANCE, ComplaintBriefActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;

            case 7:
                BaseApplication.INSTANCE.startActivity(new Intent(BaseApplication.INSTANCE, XiangWenMyMessageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;

        }
    }


}
