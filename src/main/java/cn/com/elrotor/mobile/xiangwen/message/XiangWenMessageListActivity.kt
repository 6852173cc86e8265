/*
 * Base screen for message lists: a subclass supplies the adapter, the model factory and the title,
 * and this class wires them into a RecyclerView inside a SmartRefreshLayout. createViewModel wraps
 * the subclass's createModel in an anonymous MvvmBaseViewModel; pull-to-refresh and the tips retry
 * both call refresh, while load-more calls loadNextPage only when the constructor's paged flag is
 * true. Each network answer stops the refresh and load-more animations and, when the data changed,
 * replaces the adapter's whole list.
 */
package cn.com.elrotor.mobile.xiangwen.message

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel
import cn.com.elrotor.mobile.base.mvvm.view.MvvmActivity
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel
import cn.com.elrotor.mobile.xiangwen.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * A titled list of what the screen's model loads, in adapter; pull to refresh, and load more when paged.
 */
abstract class XiangWenMessageListActivity<M : MvvmBaseModel<*, *>, D>(private val paged: Boolean) : MvvmActivity<ViewDataBinding, MvvmBaseViewModel<M, D>, D>() {
    abstract val adapter: BaseQuickAdapter<D, BaseViewHolder>

    abstract fun createModel(): M

    abstract fun titleText(): String?

    override fun getLayoutId() = R.layout.activity_xw_message_list

    override fun createViewModel() = object : MvvmBaseViewModel<M, D>() {
        // The outer reference is required because the anonymous class's own createModel would
        // otherwise call itself forever.
        override fun createModel() = this@XiangWenMessageListActivity.createModel()
    }

    override fun onViewCreated() {
        initCommonTitleBar(titleText(), 0, 0, 0, TITLE_SHOW_LEFT) { finish() }
        val list = findViewById<RecyclerView>(R.id.xwMessageList)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        val refresh = findViewById<SmartRefreshLayout>(R.id.xwMessageRefresh)
        refresh.setOnRefreshListener { viewModel.refresh() }
        if (paged) {
            refresh.setOnLoadMoreListener { viewModel.loadNextPage() }
        }
        initTips(refresh) { viewModel.refresh() }
    }

    override fun onNetworkResponded(sender: List<D>?, isDataUpdated: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.xwMessageRefresh).finishRefresh().finishLoadMore(0)
        if (isDataUpdated) {
            adapter.setNewData(sender)
            showSuccess()
        }
    }

    override fun getFragmentTag(): String = javaClass.simpleName
}
