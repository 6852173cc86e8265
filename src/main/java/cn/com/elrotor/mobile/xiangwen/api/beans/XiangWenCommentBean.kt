/*
 * Gson answer with one nested DataBean. data is nullable and stays null when the answer lacks it,
 * so callers must check it.
 */
package cn.com.elrotor.mobile.xiangwen.api.beans

import cn.com.elrotor.mobile.base.util.NotProguard
import cn.com.elrotor.mobile.network.beans.BaseBean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One page of comments: data.comments.
 */
@NotProguard
class XiangWenCommentBean(baseBean: BaseBean? = null) : BaseBean(baseBean) {
    @SerializedName("data")
    @Expose
    var data: DataBean? = null
}
