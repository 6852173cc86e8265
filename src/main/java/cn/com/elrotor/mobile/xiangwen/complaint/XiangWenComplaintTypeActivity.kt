/*
 * Lets the user choose one of four complaint types and opens the complaint form for it. Each type
 * button maps to a fixed cid from "1" to "4", which is passed as the "cid" extra to
 * XiangWenComplaintActivity. The title bar's left button closes the screen.
 */
package cn.com.elrotor.mobile.xiangwen.complaint

import android.os.Bundle
import android.view.View
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.xiangwen.R
import com.alibaba.android.arouter.launcher.ARouter
import org.jetbrains.anko.startActivity

class XiangWenComplaintTypeActivity : BaseSlideBackActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_xw_complaint_type)
        initTitleBar()
    }

    private fun initTitleBar() {
        // Must run after setContentView because it looks up rootView in the inflated layout.
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById(R.id.rootView))
        initCommonTitleBar("投诉类型", 0, 0, 0, TITLE_SHOW_LEFT, this)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.common_left -> finish()
            R.id.btnJuBao -> openComplaint("1")
            R.id.btnWeiQuan -> openComplaint("2")
            R.id.btnZiXun -> openComplaint("3")
            R.id.btnJianYan -> openComplaint("4")
        }
    }

    private fun openComplaint(cid: String) {
        // Logged-out users get a toast and are routed to the login screen instead; the form is not
        // opened, so they must tap the type again after logging in.
        if (SharedPreferencesTools.isLogin()) {
            startActivity<XiangWenComplaintActivity>("cid" to cid)
        } else {
            MyToast.show(BaseApplication.INSTANCE, "您还未登录,请先登录")
            ARouter.getInstance().build("/user/login").navigation()
        }
    }
}
