/*
 * Pairs a text string with a list of comment view models, both empty by default.
 */
package cn.com.elrotor.mobile.xiangwen.api.beans

import cn.com.elrotor.mobile.xiangwen.comment.view.XiangWenCommentViewModel

class DataBean {
    var text: String = ""
    var comments: ArrayList<XiangWenCommentViewModel> = arrayListOf()
}
