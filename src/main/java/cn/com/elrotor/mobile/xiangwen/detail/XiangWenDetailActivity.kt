/*
 * Shows one article in an X5 web view with loading and error tips. When opened from the
 * consultation/complaint module, it also shows comment and follow buttons. onCreate reads the
 * extras, sets button visibility, configures the web view and starts loading; the page-finish and
 * error callbacks then end the loading state or show the error tip, whose refresh reloads the same
 * url. Follow state is queried in every onResume and toggled by the follow button, both through
 * XiangWenFollowModel, and each result is rendered by updateFollowButton. onClick routes taps to
 * the back, complaint, comment, follow and share actions.
 */
package cn.com.elrotor.mobile.xiangwen.detail

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper
import cn.com.elrotor.mobile.base.util.CommonDialog
import cn.com.elrotor.mobile.base.util.CommonTools
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.x5webview.X5WebView
import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenFollowBean
import cn.com.elrotor.mobile.xiangwen.comment.XiangWenCommentActivity
import cn.com.elrotor.mobile.xiangwen.complaint.XiangWenComplaintTypeActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.WebView
import com.voc.xhn.social_sdk_library.CustomShare
import com.voc.xhn.social_sdk_library.JSObject
import kotlinx.android.synthetic.main.activity_xiang_wen_detail.*
import org.jetbrains.anko.startActivity

/// 详情界面
class XiangWenDetailActivity : BaseSlideBackActivity(),
    View.OnClickListener {

    /**
     * One model instance serves both the status query and the follow request; their callbacks end
     * in updateFollowButton.
     */
    private val followModel = XiangWenFollowModel()
    /**
     * Set from the "is_complaint" extra, false when absent; it decides whether the comment and
     * follow buttons are shown.
     */
    private var isComplaint = false
    /**
     * These four strings become "" when their extra is missing, so later checks test for empty
     * rather than null.
     */
    private var articleId = ""
    private var followType = ""
    private var title = ""
    private var url = ""

    /**
     * Logged-in users send the follow request under a non-cancelable loading dialog. Others get a
     * toast and are routed to "/user/login", and onResume queries the follow state again when they
     * come back.
     */
    private fun follow() {
        if (SharedPreferencesTools.isLogin()) {
            // 处理关注
            CommonDialog.showLoading(mContext, "加载中...", false)
            // The dialog is dismissed only in onFinish; if articleId or followType is empty, the
            // model sends nothing and calls no callback.
            followModel.follow(articleId, followType, object : BaseCallbackInterface<XiangWenFollowBean> {
                override fun onSuccess(bean: XiangWenFollowBean?) {
                    // The returned data value alone decides how the button looks; see
                    // updateFollowButton.
                    updateFollowButton(bean!!.data)
                }

                override fun onFailure(error: XiangWenFollowBean) {
                    Toast.makeText(this@XiangWenDetailActivity,
                        error.message,
                        Toast.LENGTH_SHORT).show()
                }

                override fun onFinish() {
                    CommonDialog.dismissLoading()
                }
            })
        } else {
            //没有登录去登录
            MyToast.show(BaseApplication.INSTANCE, "您还未登录,请先登录")
            ARouter.getInstance().build("/user/login").navigation()
        }
    }

    /**
     * Runs silently, with no dialog, and a failure leaves the button as it was; when logged out,
     * nothing is queried.
     */
    private fun refreshFollowState() {
        if (SharedPreferencesTools.isLogin()) {
            followModel.queryFollowStatus(articleId, followType, object : BaseCallbackInterface<XiangWenFollowBean> {
                override fun onSuccess(bean: XiangWenFollowBean?) {
                    updateFollowButton(bean!!.data)
                }

                override fun onFailure(bean: XiangWenFollowBean?) {

                }

                override fun onFinish() {
                    //do nothing
                }
            })
        }
    }

    /**********从Intent中读取数据 */
    private fun readIntentExtras() {
        articleId = intent.getStringExtra("id") ?: ""
        url = intent.getStringExtra("url") ?: ""
        followType = intent.getStringExtra("type") ?: ""
        title = intent.getStringExtra("title") ?: ""
        isComplaint = intent.getBooleanExtra("is_complaint", false)
        // initTips is given mWebView, so this must run after setContentView; its refresh listener
        // reloads the page through loadContent.
        initTips(mWebView, object : DefaultTipsHelper.RefreshListener {
            override fun callRefresh() {
                loadContent()
            }
        })
    }

    private fun updateViewVisibility() {
        if (isComplaint) { //来自咨询投诉模块：显示评论/关注
            btnComment.visibility = View.VISIBLE
            btnFollow.visibility = View.VISIBLE
        } else { //其他来源：不显示评论/关注
            btnComment.visibility = View.GONE
            btnFollow.visibility = View.GONE
        }
    }

    private fun initWebView() {
        // Exposes a JSObject to page scripts under the name "vmobile".
        mWebView.addJavascriptInterface(JSObject(mWebView), "vmobile")
        //处理webiew中的下载事件
        mWebView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            val intent = Intent()
            // Downloads are handed to another app as an ACTION_VIEW intent on the download url;
            // the other listener arguments are unused.
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(url)
            startActivity(intent)
        }

        // Only when x5WebViewExtension is null is media allowed to play without a user gesture.
        if (mWebView.x5WebViewExtension == null) {
            mWebView.settings.mediaPlaybackRequiresUserGesture = false
        }
        mWebView.webViewClient = object : X5WebView.MyWebViewClient(mWebView) {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Ends the loading state started in onCreate once a page finishes.
                hideLoading()
            }

            override fun onReceivedError(
                webView: WebView,
                errorCode: Int,
                description: String,
                failingUrl: String
            ) {
                super.onReceivedError(webView, errorCode, description, failingUrl)
                // Shows the error tip with the web view's description; the tip's refresh calls
                // loadContent again.
                showError(true, description)
            }
        }

        initWebChromeClient()
        CookieSyncManager.createInstance(mContext)
        // createInstance has to come before getInstance, which then syncs the cookies.
        CookieSyncManager.getInstance().sync()
    }

    /**
     * An empty url shows the error tip with no description instead of loading anything.
     */
    private fun loadContent() {
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url)
        } else {
            showError(true)
        }
    }


    /**
     * 初始化WebChromeClient
     */
    private fun initWebChromeClient() {
        mWebView.webChromeClient =
            object : X5WebView.MyWebChromeClient(
                mWebView,
                false
            ) {
                override fun onJsConfirm(
                    webView: WebView,
                    url: String,
                    message: String,
                    jsResult: JsResult
                ): Boolean {
                    // A confirm whose message contains "安装最新" is cancelled and reported as
                    // handled, so the page gets a cancel and no dialog appears; every other
                    // confirm goes to the base client.
                    return if (message.contains("安装最新")) {
                        jsResult.cancel()
                        true
                    } else super.onJsConfirm(webView, url, message, jsResult)
                }

                override fun onGeolocationPermissionsShowPrompt(
                    origin: String,
                    geolocationPermissionsCallback: GeolocationPermissionsCallback
                ) {
                    // The page gets the location only when the user allows it, and only this time.
                    AlertDialog.Builder(this@XiangWenDetailActivity)
                        .setMessage("$origin 请求获取您的位置")
                        .setPositiveButton("允许") { _, _ -> geolocationPermissionsCallback.invoke(origin, true, false) }
                        .setNegativeButton("拒绝") { _, _ -> geolocationPermissionsCallback.invoke(origin, false, false) }
                        .setCancelable(false)
                        .show()
                }
            }
    }

    private fun updateFollowButton(followStatus:Int){
        // Only 1 means followed. For example, data 1 gives grey "已关注" with the on background,
        // while 0 or any other value gives blue "+关注" with the off background.
        if (followStatus == 1) {
            btnFollow.text = "已关注"
            btnFollow.setTextColor(Color.parseColor("#ACACAC"))
            btnFollow.setBackgroundResource(R.drawable.xiangwen_follow_on_button_bg)
        } else {
            btnFollow.text = "+关注"
            btnFollow.setTextColor(Color.parseColor("#1B88EE"))
            btnFollow.setBackgroundResource(R.drawable.xiangwen_follow_off_button_bg)
        }
    }

    /************生命周期方法 */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_xiang_wen_detail)
        // Takes the root view, so it runs after setContentView.
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById<View>(R.id.rootView))
        // Order matters: extras come first because updateViewVisibility reads isComplaint and
        // loadContent reads url, and initWebView attaches the clients before the first loadUrl so
        // that its finish or error is caught.
        readIntentExtras()
        updateViewVisibility()
        initWebView()
        showLoading(true)
        loadContent()
    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreate and on each return, for example from the login or comment screens,
        // so the button reflects the latest server state.
        refreshFollowState()
    }

    /****************** 点击事件处理 */
    override fun onClick(v: View?) {
        // A null view matches no branch.
        when (v?.id) {
            R.id.btnBack -> {
                finish()
            }
            R.id.btnComplaint -> {
                //咨询投诉
                startActivity<XiangWenComplaintTypeActivity>()
            }
            R.id.btnComment -> {
                //评论
                startActivity<XiangWenCommentActivity>("title" to title, "id" to articleId)
            }
            R.id.btnFollow -> {
                //关注
                follow()
            }
            R.id.btnShare -> {
                //分享
                CustomShare.share(mContext,
                    title,//标题
                    "",//描述
                    url ,//链接
                    ""//图片
                )
            }
        }
        // Called after every click with a 2000 ms delay, including a null view and ids not matched
        // above.
        CommonTools.setEnableDelay(v, 2000)
    }
}
