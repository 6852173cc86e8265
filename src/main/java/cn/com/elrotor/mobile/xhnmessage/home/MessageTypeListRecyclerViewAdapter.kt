/*
 * BaseQuickAdapter that builds each row as a MessageTypeIView in code instead of inflating a
 * layout, which is why the layout id passed to the base class is 0. setItems replaces the whole
 * list. Every item must be a MessageTypeViewModel, because convert casts it before handing it to
 * the row view.
 */
package cn.com.elrotor.mobile.xhnmessage.home

import android.view.ViewGroup

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.xhnmessage.home.itemview.MessageTypeIView
import cn.com.elrotor.mobile.xhnmessage.home.itemview.MessageTypeViewModel

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The message types after the first two, one MessageTypeIView each.
 */
class MessageTypeListRecyclerViewAdapter : BaseQuickAdapter<BaseViewModel, BaseViewHolder>(0) {
    fun setItems(items: List<BaseViewModel>) = setNewData(items)

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int) = BaseViewHolder(MessageTypeIView(parent.context))

    override fun convert(helper: BaseViewHolder, item: BaseViewModel) {
        (helper.itemView as MessageTypeIView).setData(item as MessageTypeViewModel)
    }
}
