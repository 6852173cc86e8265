/*
 * Turns a JSON string into an avatar, user name and link and shows them in a MessageNotifyView
 * popup; constructing MessageNotifyDialog builds and shows the popup at once.
 */
package cn.com.elrotor.mobile.xhnmessage.dialog

import android.content.Context

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

import org.json.JSONObject

class MessageNotifyDialog(context: Context, head:String,name:String,url:String) {
    private val notifyView = MessageNotifyView(context,head,name,url)
    private val popupView : BasePopupView
    init {
        // Back closes the popup, but a tap outside it does not.
        popupView = XPopup.Builder(context)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(false)
            .asCustom(notifyView)
            .show()
    }
    private fun showPopup() {
        popupView.show()
    }
    companion object {
        fun showFromJson(context: Context, params: String) {
            // A missing key or malformed JSON throws inside this block, so the stack trace is
            // printed and no popup appears.
            try {
                val obj = JSONObject(params)
                val url = obj.getString("jump_url")
                val head = obj.getJSONObject("app_param").getJSONObject("data").get("avatar").toString()
                val name = obj.getJSONObject("app_param").getJSONObject("data").get("username").toString()
                MessageNotifyDialog(context,head, name, url).also { it.showPopup() }
            } catch (e: Exception) {
                e.printStackTrace()
            }


        }
    }
}
