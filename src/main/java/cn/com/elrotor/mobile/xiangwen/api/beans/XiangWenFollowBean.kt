package cn.com.elrotor.mobile.xiangwen.api.beans

import cn.com.elrotor.mobile.base.util.NotProguard
import cn.com.elrotor.mobile.network.beans.BaseBean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * data is 1 when the user follows the complaint, 0 when not.
 */
@NotProguard
class XiangWenFollowBean(baseBean: BaseBean? = null) : BaseBean(baseBean) {
    @SerializedName("data")
    @Expose
    var data: Int = 0
}
