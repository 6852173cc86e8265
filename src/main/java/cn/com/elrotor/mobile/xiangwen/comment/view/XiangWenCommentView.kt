/*
 * List row that inflates item_xw_comment_view through its base class and binds each
 * XiangWenCommentViewModel into the layout's binding. Clicks on the row do nothing.
 */
package cn.com.elrotor.mobile.xiangwen.comment.view

import android.content.Context
import android.view.View
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView
import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.databinding.ItemXwCommentViewBinding

class XiangWenCommentView(context: Context) :
    BaseNewsListItemView<ItemXwCommentViewBinding, XiangWenCommentViewModel>(context) {
    override fun setViewLayoutId() = R.layout.item_xw_comment_view

    override fun onRootClick(view: View) {
    }

    override fun setDataToView(data: XiangWenCommentViewModel) {
        // Only hands the model to the binding; the layout decides what is shown.
        dataBinding.setViewModel(data)
    }
}
