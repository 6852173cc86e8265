/*
 * Activity extension properties for the detail layout's web view, comment button and follow
 * button; btnFollow is typed as a TextView, so callers can change its text.
 */
package kotlinx.android.synthetic.main.activity_xiang_wen_detail

import android.app.Activity
import android.view.View
import android.widget.TextView
import cn.com.elrotor.mobile.common.x5webview.X5WebView
import cn.com.elrotor.mobile.xiangwen.R

val Activity.mWebView: X5WebView get() = findViewById(R.id.mWebView)
val Activity.btnComment: View get() = findViewById(R.id.btnComment)
val Activity.btnFollow: TextView get() = findViewById(R.id.btnFollow)
