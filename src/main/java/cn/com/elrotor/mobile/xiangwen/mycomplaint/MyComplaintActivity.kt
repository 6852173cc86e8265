/*
 * Shows a paged list of complaints from whatever model createListModel returns, on the complaint
 * list layout with its filter bar hidden and ComplaintListAdapter for rows. A subclass can
 * override listTitle and createListModel to show another list with the same refresh, paging and
 * tips handling. createViewModel wraps createListModel in an anonymous MvvmBaseViewModel; each
 * answer stops the refresh and load-more animations, and a changed answer replaces the whole list.
 */
package cn.com.elrotor.mobile.xiangwen.mycomplaint

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel
import cn.com.elrotor.mobile.base.mvvm.view.MvvmActivity
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper
import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.complaint.XiangWenComplaintTypeActivity
import cn.com.elrotor.mobile.xiangwen.complaint.list.ComplaintListAdapter
import cn.com.elrotor.mobile.xiangwen.databinding.ActivityXiangWenComplaintListBinding
import kotlinx.android.synthetic.main.activity_xiang_wen_complaint_list.*
import org.jetbrains.anko.startActivity

/** The signed-in user's complaints, paged, on the complaint list's layout without its filters. */
open class MyComplaintActivity :
    MvvmActivity<ActivityXiangWenComplaintListBinding, MvvmBaseViewModel<MvvmBaseModel<*, *>, BaseViewModel>, BaseViewModel>() {
    /**
     * One adapter per screen, attached to the RecyclerView in onViewCreated and refilled in
     * onNetworkResponded.
     */
    private val adapter = ComplaintListAdapter()

    open fun listTitle() = getString(R.string.xw_my_complaint)

    open fun createListModel(): MvvmBaseModel<*, *> = MyComplaintModel()

    override fun getLayoutId() = R.layout.activity_xiang_wen_complaint_list

    override fun getFragmentTag() = javaClass.simpleName

    override fun createViewModel() = object : MvvmBaseViewModel<MvvmBaseModel<*, *>, BaseViewModel>() {
        // Inside the anonymous class this call reaches the activity's open createListModel, so a
        // subclass's override picks the model.
        override fun createModel() = createListModel()
    }

    override fun onNetworkResponded(sender: List<BaseViewModel>?, isDataUpdated: Boolean) {
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore(0)
        if (isDataUpdated) {
            showSuccess()
            // setNewData replaces the list, so paging relies on each answer carrying every row to
            // show.
            adapter.setNewData(sender)
        }
    }

    override fun onViewCreated() {
        tvTitle.text = listTitle()
        filterBar.visibility = View.GONE
        recyclerview.layoutManager = LinearLayoutManager(this)
        recyclerview.adapter = adapter
        smartRefreshLayout.setOnRefreshListener { viewModel.refresh() }
        smartRefreshLayout.setOnLoadMoreListener { viewModel.loadNextPage() }
        // Retry from the tips view calls the same refresh as a pull; the trailing true is passed
        // to initTips as is.
        initTips(smartRefreshLayout, object : DefaultTipsHelper.RefreshListener {
            override fun callRefresh() {
                viewModel.refresh()
            }
        }, true)
    }

    /**
     * No click listener is registered in this class, so clicks reach it only through what the
     * layout wires to it; ids other than btnBack and btnComplaint are ignored.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.btnBack -> finish()
            R.id.btnComplaint -> startActivity<XiangWenComplaintTypeActivity>()
        }
    }
}
