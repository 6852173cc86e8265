/*
 * Fills the paged message list base with InteractView rows: the adapter builds every row view in
 * code and hands it its InteractViewModel, and the model is built from the intent's type extra.
 */
package cn.com.elrotor.mobile.xiangwen.interact

import android.view.ViewGroup

import cn.com.elrotor.mobile.xiangwen.common.interact.InteractView
import cn.com.elrotor.mobile.xiangwen.common.interact.InteractViewModel
import cn.com.elrotor.mobile.xiangwen.message.XiangWenMessageListActivity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 官方回复 (extra type 0) or 互动消息 (type 1), titled by the extra title; rows are InteractViews.
 */
class XiangWenInteractActivity : XiangWenMessageListActivity<XiangWenInteractModel, InteractViewModel>(true) {
    /**
     * Layout id 0 is never inflated because onCreateDefViewHolder builds each row as an
     * InteractView directly.
     */
    override val adapter = object : BaseQuickAdapter<InteractViewModel, BaseViewHolder>(0) {
        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int) = BaseViewHolder(InteractView(parent.context))

        override fun convert(helper: BaseViewHolder, item: InteractViewModel) {
            (helper.itemView as InteractView).setData(item)
        }
    }

    /**
     * A missing type extra defaults to 0, and any value other than 0 selects the interaction
     * messages in the model.
     */
    override fun createModel() = XiangWenInteractModel(intent.getIntExtra("type", 0))

    override fun titleText(): String? = intent.getStringExtra("title")
}
