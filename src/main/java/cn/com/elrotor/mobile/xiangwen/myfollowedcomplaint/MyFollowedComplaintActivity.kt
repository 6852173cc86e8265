package cn.com.elrotor.mobile.xiangwen.myfollowedcomplaint

import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.mycomplaint.MyComplaintActivity

/** The complaints the signed-in user follows, on the same list as MyComplaintActivity. */
class MyFollowedComplaintActivity : MyComplaintActivity() {
    override fun listTitle() = getString(R.string.xw_my_followed_complaint)

    override fun createListModel() = MyFollowedComplaintModel()
}
