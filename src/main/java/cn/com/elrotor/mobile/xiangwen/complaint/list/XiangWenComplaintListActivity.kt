/*
 * Lists complaints with pull-to-refresh and paging, and lets the user narrow the list by receiving
 * unit, region and sort order through filter views that call back into this activity. The launch
 * intent's type chooses the region control and whether a fixed area comes from the extras. Refresh
 * and next-page requests go to the view model, and both come back through onNetworkResponded.
 */
package cn.com.elrotor.mobile.xiangwen.complaint.list

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.view.MvvmActivity
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper
import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.common.selectview.realm.ComplaintRealmSelectView
import cn.com.elrotor.mobile.xiangwen.common.selectview.region.ComplaintRegionSelectView
import cn.com.elrotor.mobile.xiangwen.common.sortview.ComplaintComplaintSortView
import cn.com.elrotor.mobile.xiangwen.complaint.XiangWenComplaintTypeActivity
import cn.com.elrotor.mobile.xiangwen.databinding.ActivityXiangWenComplaintListBinding
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import kotlinx.android.synthetic.main.activity_xiang_wen_complaint_list.*
import org.jetbrains.anko.startActivity

class XiangWenComplaintListActivity : MvvmActivity<ActivityXiangWenComplaintListBinding, ComplaintListViewModel,BaseViewModel>(), View.OnClickListener
        , ComplaintRegionSelectView.RegionCallBack, ComplaintRealmSelectView.RealmCallBack, ComplaintComplaintSortView.SortCallBack {
    /*
     * 列表类型：0 显示区域选择，其他显示城市选择；为 1 时读取传入的城市
     */
    private var type = 0
    // Stay empty unless type is 1 and the intent carries these extras.
    private var areaId = ""
    private var areaName = ""
    // Always empty; it is passed unchanged to the view model.
    private val filter = ""
    private var adapter = ComplaintListAdapter()
    override fun getLayoutId(): Int {
        return R.layout.activity_xiang_wen_complaint_list
    }

    override fun getFragmentTag(): String {
        return "XiangWenComplaintListActivity"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> {
                finish()
            }

            R.id.btnComplaint -> {
                startActivity<XiangWenComplaintTypeActivity>(

                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        type = intent.getIntExtra("type", 0)
        if (type == 1) {
            // A missing extra falls back to an empty string rather than null.
            areaId = intent.getStringExtra("areaId") ?: ""
            areaName = intent.getStringExtra("areaName") ?: ""

        }
        // Called only after the extras are read, so type, areaId and areaName already hold their
        // launch values for any work the base class does here.
        super.onCreate(savedInstanceState)
    }

    override fun onNetworkResponded(sender: List<BaseViewModel>?, isDataUpdated: Boolean) {
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore(0)
        if (isDataUpdated) {
            showSuccess()
            // The whole adapter list is replaced with sender after both a refresh and a next-page
            // load.
            adapter.setNewData(sender)
        }
    }

    override fun onViewCreated() {
        with(recyclerview) {
            layoutManager = LinearLayoutManager(this@XiangWenComplaintListActivity)
            adapter = this@XiangWenComplaintListActivity.adapter
        }
        with(smartRefreshLayout) {
            setOnRefreshListener {
                viewModel.refresh()
            }
            setOnLoadMoreListener {
                // The page result arrives in onNetworkResponded, which stops the load-more
                // indicator whether or not data changed.
                viewModel.loadNextPage()
            }
            setRefreshHeader(ClassicsHeader(mContext))
        }
        initTips(smartRefreshLayout, object : DefaultTipsHelper.RefreshListener {
            override fun callRefresh() {
                viewModel.refresh()
            }
        }, true)
        /*
         * 选择收案单位
         */
        btnRealm.setComplaintRealmCallBack(this)
        /*
         * 选择类型
         */
        btnSort.setComplaintSortCallBack(this)
        // Any type other than 0 takes the else branch, so a type of 2 shows the city control with
        // an empty area name.
        if (type == 0){
        /**
         * 城市选择
         */
        btnRegion.setComplaintRegionCallBack(this)
        }else{
            /**
             * 城市选择
             */
            btnRegion.visibility = View.GONE
            btnCity.visibility = View.VISIBLE
            btnCity.setComplaintRegionCallBack(this)
            // The city control only shows areaName here; the matching areaId reaches the view
            // model through createViewModel.
            btnCity.setAreaName(areaName)
        }
    }

    /*
     * 收案单位回调
     * */
    override fun onRealmSelected(realmId: Int) {
        // Receiving-unit and region changes only update the view model; unlike a sort change, this
        // activity starts no refresh for them.
        viewModel.setRealmId(realmId)
    }

    override fun onSortChanged(order: String) {
        // The order argument is ignored: each callback flips the view model's current order, so
        // two callbacks in a row bring back the original order.
        viewModel.toggleSortOrder()
        // autoRefresh shows the header and fires the refresh listener set above, which reloads
        // with the flipped order.
        smartRefreshLayout.autoRefresh()
    }

    override fun onRegionSelected(id: Int) {
        viewModel.setAreaId(id)
    }

    override fun createViewModel(): ComplaintListViewModel {
        // For type 0, areaId is still empty here, so the list starts with no area filter.
        return ComplaintListViewModel(type,areaId,filter)
    }
}
