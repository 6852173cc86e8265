/*
 * Opens the comment input as a plain Dialog pinned to the bottom edge and stretched to full width.
 * Sending passes the typed text to the callback and closes the dialog. Every close, whether by
 * send or otherwise, then reaches callback.dismiss through the dismiss listener.
 */
package cn.com.elrotor.mobile.xiangwen.comment.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import cn.com.elrotor.mobile.base.util.ICommentCallback
import cn.com.elrotor.mobile.xiangwen.R

/** A bottom dialog with a text field and a send button. */
object CommentDialog {
    fun showDialog(context: Context, callback: ICommentCallback) {
        val dialog = Dialog(context)
        // The content view must be set before the findViewById calls below, or they find nothing.
        dialog.setContentView(R.layout.dialog_xw_comment)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.findViewById<View>(R.id.btnSend).setOnClickListener {
            // The text is passed on untrimmed and unchecked. The dismiss that follows also calls
            // callback.dismiss, so a send produces both callbacks, addComment first.
            callback.addComment(dialog.findViewById<EditText>(R.id.etComment).text.toString())
            dialog.dismiss()
        }
        dialog.setOnDismissListener { callback.dismiss() }
        dialog.show()
    }
}
