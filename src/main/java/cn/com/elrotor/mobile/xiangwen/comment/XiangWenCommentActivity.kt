/*
 * Shows the comment list for one article and lets a logged-in user post a comment through a
 * dialog. Refresh, load-more and the retry tip all call the view model. Results come back in
 * onNetworkResponded, which stops both spinners and passes the items to the adapter. Strings
 * posted on commentResult are toasted, and users who are not logged in are sent to the login route
 * instead of the dialog.
 */
package cn.com.elrotor.mobile.xiangwen.comment

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.view.MvvmActivity
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper
import cn.com.elrotor.mobile.base.util.ICommentCallback
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.xiangwen.comment.dialog.CommentDialog
import cn.com.elrotor.mobile.xiangwen.databinding.ActivityXiangWenCommentBinding

import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.activity_xiang_wen_comment.*

class XiangWenCommentActivity : MvvmActivity<ActivityXiangWenCommentBinding, XiangWenCommentActViewModel, BaseViewModel>() {
    private var articleId: String = ""
    private var title: String = ""
    // One adapter instance lives as long as the activity; onViewCreated attaches it to the list
    // and onNetworkResponded fills it.
    private var commentAdapter = XiangWenCommentAdapter()
    override fun getLayoutId() = cn.com.elrotor.mobile.xiangwen.R.layout.activity_xiang_wen_comment

    override fun getNoDataResID(): Int {
        return cn.com.elrotor.mobile.xiangwen.R.mipmap.no_comment
    }

    // The extras are read before super.onCreate, so articleId and title are already set whenever
    // the base class calls createViewModel or onViewCreated. A missing extra becomes an empty
    // string.
    override fun onCreate(savedInstanceState: Bundle?) {
        title = intent.getStringExtra("title") ?: ""
        articleId = intent.getStringExtra("id") ?: ""
        super.onCreate(savedInstanceState)
    }

    // Both the refresh and load-more indicators are finished on every response, so a response with
    // no new data does not leave a spinner running. Items are passed to the adapter only when
    // isDataUpdated is true.
    override fun onNetworkResponded(sender: List<BaseViewModel>?, isDataUpdated: Boolean) {
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore(0)
        if (isDataUpdated) {
            showSuccess()
            commentAdapter.setItems(sender)

        }
    }

    override fun onViewCreated() {
        // Every string the view model posts to commentResult is shown as a short toast.
        viewModel.commentResult.observe(this, Observer {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        })

        // The retry tip calls refresh. Tapping the empty state runs the same login check as the
        // comment button.
        initTips(smartRefreshLayout, object : DefaultTipsHelper.RefreshListener {
            override fun callRefresh() {
                viewModel.refresh()
            }
        }, object : DefaultTipsHelper.NoDataListener {
            override fun noDataOnClick() {
                checkLoginAndComment()
            }
        })

        recyclerview.setLayoutManager(LinearLayoutManager(this));
        recyclerview.adapter = commentAdapter
        smartRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(layout: RefreshLayout) {
                viewModel.loadNextPage()
            }
        })
        smartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(layout: RefreshLayout) {
                viewModel.refresh()
            }

        })
        tvTitle.text = title
        btnBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        btnComment.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                checkLoginAndComment()
            }

        })
        // The detail button only closes this screen, the same as the back button.
        btnDetail.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
    }

    override fun createViewModel(): XiangWenCommentActViewModel {
        return XiangWenCommentActViewModel(articleId)
    }


    // When the user is not logged in, this shows a toast and routes to /user/login without opening
    // the dialog, so the user must tap again after logging in. When logged in, the dialog's
    // addComment forwards the text to submitComment, and dismiss does nothing.
    private fun checkLoginAndComment() {
        //    是否登录
        if (!SharedPreferencesTools.isLogin()) {
            MyToast.show(BaseApplication.INSTANCE, "您还未登录,请先登录")
            ARouter.getInstance().build("/user/login")
                    .navigation()
        } else {
            CommentDialog.showDialog(mContext, object : ICommentCallback {
                override fun addComment(content: String) {
                    viewModel.submitComment(content)
                }

                override fun dismiss() {
                }

            })
        }
    }

    override fun getFragmentTag(): String {
        return "XiangWenCommentActivity"
    }


}
