/*
 * RecyclerView adapter for a replaceable list of comment models. Each row is a XiangWenCommentView
 * built in code. setItems swaps the whole list and redraws every row. Every item must be a
 * XiangWenCommentViewModel.
 */
package cn.com.elrotor.mobile.xiangwen.comment

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.xiangwen.comment.view.XiangWenCommentView
import cn.com.elrotor.mobile.xiangwen.comment.view.XiangWenCommentViewModel

class XiangWenCommentAdapter : RecyclerView.Adapter<XiangWenCommentAdapter.Holder>() {
    private var items: List<BaseViewModel> = emptyList()

    class Holder(val view: XiangWenCommentView) : RecyclerView.ViewHolder(view)

    fun setItems(list: List<BaseViewModel>?) {
        // A null list clears the adapter instead of failing.
        items = list ?: emptyList()
        // Redraws every row, because there is no per-item diff.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(XiangWenCommentView(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Any other BaseViewModel type fails here with ClassCastException.
        holder.view.setData(items[position] as XiangWenCommentViewModel)
    }

    override fun getItemCount() = items.size
}
