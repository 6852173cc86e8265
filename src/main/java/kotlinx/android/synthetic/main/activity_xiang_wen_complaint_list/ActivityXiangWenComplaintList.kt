/*
 * Activity extension properties for the complaint list layout, which MyComplaintActivity imports
 * for its refresh layout, list, title and filter bar. The four filter views are typed as their own
 * custom classes, so a layout that puts another view type under one of those ids fails when that
 * getter is read. Each read calls findViewById again.
 */
package kotlinx.android.synthetic.main.activity_xiang_wen_complaint_list

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.common.selectview.city.ComplainCitySelectView
import cn.com.elrotor.mobile.xiangwen.common.selectview.realm.ComplaintRealmSelectView
import cn.com.elrotor.mobile.xiangwen.common.selectview.region.ComplaintRegionSelectView
import cn.com.elrotor.mobile.xiangwen.common.sortview.ComplaintComplaintSortView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Activity.smartRefreshLayout: SmartRefreshLayout get() = findViewById(R.id.smartRefreshLayout)
val Activity.recyclerview: RecyclerView get() = findViewById(R.id.recyclerview)
val Activity.btnRealm: ComplaintRealmSelectView get() = findViewById(R.id.btnRealm)
val Activity.btnRegion: ComplaintRegionSelectView get() = findViewById(R.id.btnRegion)
val Activity.btnCity: ComplainCitySelectView get() = findViewById(R.id.btnCity)
val Activity.btnSort: ComplaintComplaintSortView get() = findViewById(R.id.btnSort)
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
/**
 * MyComplaintActivity sets this view GONE to hide the filters.
 */
val Activity.filterBar: View get() = findViewById(R.id.filterBar)
