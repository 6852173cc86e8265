/*
 * Message tag screen on the unpaged list base: each row shows the tag name and unread count, and a
 * tap resolves XiangWenService through ServiceLoader and opens that tag. The login check in
 * onCreate runs before any screen setup.
 */
package cn.com.elrotor.mobile.xiangwen.message

import android.os.Bundle

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.autoservice.xiangwen.XiangWenService
import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenMessageBean.MessageTag

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.util.ServiceLoader

/**
 * 我的消息: the user's message tags with their unread counts; a tap opens the tag's screen through
 * XiangWenService.openByTag. Opened with needLogin "true" by a signed-out user, it asks for the login instead.
 */
class XiangWenMyMessageActivity : XiangWenMessageListActivity<XiangWenMyMessageModel, MessageTag>(false) {
    override val adapter = object : BaseQuickAdapter<MessageTag, BaseViewHolder>(R.layout.item_xw_message_tag) {
        override fun convert(helper: BaseViewHolder, item: MessageTag) {
            // The unread text is always set but shown only above zero: 0 hides the badge, 3 shows
            // "3".
            helper.setText(R.id.xwTagName, item.name)
                .setText(R.id.xwTagUnread, item.unreadNum.toString())
                .setVisible(R.id.xwTagUnread, item.unreadNum > 0)
        }
    }.apply {
        // first() throws NoSuchElementException when no XiangWenService implementation is
        // registered.
        setOnItemClickListener { _, _, position ->
            ServiceLoader.load(XiangWenService::class.java).first().openByTag(getItem(position).tag, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Only the string "true" triggers the check; a missing extra, or a boolean one that
        // getStringExtra reads as null, skips it.
        if (intent.getStringExtra("needLogin") == "true" && !SharedPreferencesTools.isLogin()) {
            MyToast.show(BaseApplication.INSTANCE, "您还未登录,请先登录")
            ARouter.getInstance().build("/user/login").navigation()
            finish()
        }
        // super.onCreate still runs after finish(), as Android requires every onCreate to call
        // through; the screen then closes.
        super.onCreate(savedInstanceState)
    }

    override fun createModel() = XiangWenMyMessageModel()

    override fun titleText() = "我的消息"
}
