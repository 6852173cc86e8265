/*
 * Holds one area record: its id, display name, icon URL, and child areas of the same type, so
 * areas form a tree.
 */
package cn.com.elrotor.mobile.xiangwen.complaint.city.view

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.util.NotProguard

@NotProguard
class CityTypeViewModel : BaseViewModel() {
    var area_id: String = ""
    var area_name: String = ""
    var icon_url: String = ""
    var sub_areas = ArrayList<CityTypeViewModel>()
}
