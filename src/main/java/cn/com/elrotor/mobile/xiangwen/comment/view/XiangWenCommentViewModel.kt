/*
 * Holds one comment's fields as strings, each empty by default; DataBean.comments holds a list of
 * these.
 */
package cn.com.elrotor.mobile.xiangwen.comment.view

import cn.com.elrotor.mobile.base.customview.BaseViewModel

class XiangWenCommentViewModel():BaseViewModel() {
    var id:String=""
    var author:String=""
    var avatar:String=""
    var nickname:String=""
    var content:String=""
    var create_time:String=""
    var summary:String=""
}
