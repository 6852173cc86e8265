/*
 * Gson answer whose data array is read straight into InteractViewModel items. The empty-list
 * default stays when the answer has no data field.
 */
package cn.com.elrotor.mobile.xiangwen.api.beans

import cn.com.elrotor.mobile.base.util.NotProguard
import cn.com.elrotor.mobile.network.beans.BaseBean
import cn.com.elrotor.mobile.xiangwen.common.interact.InteractViewModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@NotProguard
class XiangWenInteractBean(baseBean: BaseBean? = null) : BaseBean(baseBean) {
    @SerializedName("data")
    @Expose
    var data: ArrayList<InteractViewModel> = arrayListOf()
}
