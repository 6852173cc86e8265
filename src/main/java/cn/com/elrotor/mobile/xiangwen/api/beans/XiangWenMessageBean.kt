/*
 * Gson answer that lists message tags, each with a display name and an unread count. The defaults
 * on data and on every MessageTag field hold whenever the answer leaves that field out.
 */
package cn.com.elrotor.mobile.xiangwen.api.beans

import cn.com.elrotor.mobile.base.util.NotProguard
import cn.com.elrotor.mobile.network.beans.BaseBean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The user's message tags. tag is what XiangWenService.openByTag takes: "1" 官方回复, "2" 我的投诉,
 * "3" 互动消息, "4" 我关注的投诉.
 */
@NotProguard
class XiangWenMessageBean(baseBean: BaseBean? = null) : BaseBean(baseBean) {
    @SerializedName("data")
    @Expose
    var data: ArrayList<MessageTag> = arrayListOf()

    @NotProguard
    class MessageTag {
        @SerializedName("tag")
        @Expose
        var tag: String = ""
        @SerializedName("name")
        @Expose
        var name: String = ""
        // A plain Int with default 0, so an absent count reads as no unread messages.
        @SerializedName("unreadNum")
        @Expose
        var unreadNum: Int = 0
    }
}
