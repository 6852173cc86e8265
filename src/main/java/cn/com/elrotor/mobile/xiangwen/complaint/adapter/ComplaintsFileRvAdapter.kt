/*
 * Shows the user's picked files as image tiles that each carry a delete control, with a trailing
 * null entry acting as the add tile. The null tile shows the add icon and has its delete control
 * hidden.
 */
package cn.com.elrotor.mobile.xiangwen.complaint.adapter

import android.widget.ImageView
import cn.com.elrotor.mobile.base.util.CommonTools
import cn.com.elrotor.mobile.xiangwen.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ess.filepicker.model.EssFile

class ComplaintsFileRvAdapter(layoutResId: Int, data: ArrayList<EssFile?>) : BaseQuickAdapter<EssFile?, BaseViewHolder>(layoutResId, data) {

    init {
        // trailing null entry shows the "add" button
        data.add(null)
    }
    override fun convert(helper: BaseViewHolder, item: EssFile?) {
        if (item == null) {
            helper.setImageResource(R.id.iv_cover, R.mipmap.btn_add_pic_pre)
            helper.setVisible(R.id.iv_del, false)
        } else {
            CommonTools.loadImageWithoutCenterCrop(mContext, item.file.absolutePath, helper.getView<ImageView>(R.id.iv_cover), R.drawable.default_pic, R.drawable.default_pic)
            helper.setVisible(R.id.iv_del, true)
        }
        // Both click targets are registered on every tile, including the null add tile, so the
        // item-click handler must test for a null item to tell an add from a delete.
        helper.addOnClickListener(R.id.iv_cover)
        helper.addOnClickListener(R.id.iv_del)
    }
}
