/*
 * Binds each CityTypeViewModel to the item_xw_city_type cell by name and icon, and answers a tap
 * by starting XiangWenComplaintListActivity with the city's area_id and area_name plus a type
 * extra of 1.
 */
package cn.com.elrotor.mobile.xiangwen.complaint.city

import android.widget.ImageView
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.databinding.CommonBindingAdapters
import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.complaint.city.view.CityTypeViewModel
import cn.com.elrotor.mobile.xiangwen.complaint.list.XiangWenComplaintListActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.jetbrains.anko.startActivity

/** City cells; a tap opens the complaint list of that city. */
class XiangWenCityTypeAdapter : BaseQuickAdapter<BaseViewModel, BaseViewHolder>(R.layout.item_xw_city_type) {
    init {
        setOnItemClickListener { _, view, position ->
            val city = getItem(position) as CityTypeViewModel
            view.context.startActivity<XiangWenComplaintListActivity>(
                "type" to 1, "areaId" to city.area_id, "areaName" to city.area_name
            )
        }
    }

    override fun convert(helper: BaseViewHolder, item: BaseViewModel) {
        // The cast throws ClassCastException for any other BaseViewModel subtype, so only
        // CityTypeViewModel items may be put in this adapter; the smart cast lets the lines below
        // read its fields.
        item as CityTypeViewModel
        helper.setText(R.id.tvTitle, item.area_name)
        CommonBindingAdapters.loadImage(helper.getView<ImageView>(R.id.ivIcon), item.icon_url)
    }
}
