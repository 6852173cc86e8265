package cn.com.elrotor.mobile.xiangwen.message

import cn.com.elrotor.mobile.common.autoservice.xiangwen.XiangWenService
import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenMessageBean.MessageTag

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.util.ServiceLoader

/**
 * 我的消息: the user's message tags with their unread counts; a tap opens the tag's screen through
 * XiangWenService.openByTag.
 */
class XiangWenMyMessageActivity : XiangWenMessageListActivity<XiangWenMyMessageModel, MessageTag>(false) {
    override val adapter = object : BaseQuickAdapter<MessageTag, BaseViewHolder>(R.layout.item_xw_message_tag) {
        override fun convert(helper: BaseViewHolder, item: MessageTag) {
            helper.setText(R.id.xwTagName, item.name)
                .setText(R.id.xwTagUnread, item.unreadNum.toString())
                .setVisible(R.id.xwTagUnread, item.unreadNum > 0)
        }
    }.apply {
        setOnItemClickListener { _, _, position ->
            ServiceLoader.load(XiangWenService::class.java).first().openByTag(getItem(position).tag, null)
        }
    }

    override fun createModel() = XiangWenMyMessageModel()

    override fun titleText() = "我的消息"
}
