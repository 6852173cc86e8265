/*
 * Holds one interact row's data. id is an Int that defaults to 0, and every other field is a
 * string that defaults to empty.
 */
package cn.com.elrotor.mobile.xiangwen.common.interact

import cn.com.elrotor.mobile.base.customview.BaseViewModel

class InteractViewModel : BaseViewModel() {
    var id:Int = 0
    var title:String = ""
    var nickname:String = ""
    var avatar:String = ""
    var time:String = ""
    var tag:String = ""
    var content:String = ""
    var status:String = ""
    var url:String = ""
    var cover:String = ""
    var buttonText:String = ""
    var icon:String = ""
    var count:String = ""
}
