/*
 * Bottom popup content that shows a round avatar and a user name; tapping the card opens url in
 * the /social_sdk_library/web route through ARouter, and either that tap or the close icon
 * dismisses the popup.
 */
package cn.com.elrotor.mobile.xhnmessage.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.util.CircleTransform
import cn.com.elrotor.mobile.base.util.CommonTools
import cn.com.elrotor.mobile.xhnmessage.R

import com.alibaba.android.arouter.launcher.ARouter
import com.lxj.xpopup.core.BottomPopupView

@SuppressLint("ViewConstructor")
class MessageNotifyView(
    context: Context,
    var head: String, var name: String, var url: String
) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.item_popup_msg
    }

    override fun onCreate() {
        findViewById<TextView>(R.id.tvName).text = name
        // icon_witness_head fills both drawable slots of loadImage, and CircleTransform gets the
        // application instance rather than this view's context.
        CommonTools.loadImage(
            context,
            head, findViewById(R.id.ivHead), R.drawable.icon_witness_head, R.drawable.icon_witness_head,
            CircleTransform(BaseApplication.INSTANCE)
        )
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
        findViewById<CardView>(R.id.contentView).setOnClickListener {
            // url is passed under the "url" extra, and navigation starts before the popup is
            // dismissed.
            ARouter.getInstance()
                .build("/social_sdk_library/web")
                .withString("url", url)
                .navigation()
            dismiss()
        }
    }

}
