/*
 * Shows the items from XiangWenCityTypeViewModel in a three-column grid with pull-to-refresh, and
 * opens the complaint-type screen from its complaint button. A refresh can start from the pull
 * gesture or from the tips helper's retry callback, and both ask the view model to reload. The
 * result comes back through onNetworkResponded, which stops the refresh indicators and swaps in
 * the new list only when data changed.
 */
package cn.com.elrotor.mobile.xiangwen.complaint.city

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.view.MvvmActivity
import cn.com.elrotor.mobile.base.recyclerview.SpaceItemDecoration
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper
import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.complaint.XiangWenComplaintTypeActivity
import cn.com.elrotor.mobile.xiangwen.databinding.ActivityXiangWenCityComplaintBinding
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import kotlinx.android.synthetic.main.activity_xiang_wen_city_complaint.*
import org.jetbrains.anko.startActivity

class XiangWenCityTypeActivity : MvvmActivity<ActivityXiangWenCityComplaintBinding, XiangWenCityTypeViewModel, BaseViewModel>() {
    var adapter = XiangWenCityTypeAdapter()
    override fun getLayoutId(): Int {
        return R.layout.activity_xiang_wen_city_complaint
    }

    override fun getFragmentTag(): String {
    return "XiangWenCitySelectActivity"
    }

    override fun onNetworkResponded(sender: List<BaseViewModel>?, isDataUpdated: Boolean) {
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore(0)
        // When nothing changed, the current list and tip state are left as they are; only the
        // indicators are stopped.
        if (isDataUpdated) {
            showSuccess()
            // setNewData replaces the whole list rather than appending, which fits this screen
            // because load-more is turned off below.
            adapter.setNewData(sender)

        }
    }

    override fun onViewCreated() {
        initTips(smartRefreshLayout, object : DefaultTipsHelper.RefreshListener {
            override fun callRefresh() {
                viewModel.refresh()
            }
        }, true)
        with(recyclerview) {
            layoutManager = GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false)
            val spacing = mContext.resources.getDimensionPixelOffset(R.dimen.x10)
            // The decoration gets the same column count, 3, as the grid's span count.
            addItemDecoration(SpaceItemDecoration(spacing, 3))
            // The labeled this is needed because inside with(recyclerview) a bare adapter would
            // refer to the RecyclerView's own property, turning this into a self-assignment.
            adapter = this@XiangWenCityTypeActivity.adapter
        }
        with(smartRefreshLayout){
            setOnRefreshListener {
                viewModel.refresh()
            }
            setRefreshHeader(ClassicsHeader(mContext))
            setEnableLoadMore(false)
        }
        btnBack.setOnClickListener { finish() }
        btnComplaint.setOnClickListener {
            startActivity<XiangWenComplaintTypeActivity>(

            )
        }

    }

    override fun createViewModel(): XiangWenCityTypeViewModel {
        // The provider is scoped to this activity and uses the application-based factory, so the
        // same view model instance is returned across configuration changes.
        return ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApplication.INSTANCE)).get(XiangWenCityTypeViewModel::class.java)
    }
}
