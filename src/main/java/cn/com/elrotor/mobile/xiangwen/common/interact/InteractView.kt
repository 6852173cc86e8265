/*
 * Renders one interact row: it binds its InteractViewModel to the layout and wires the detail
 * button to open XiangWenDetailActivity. Root clicks do nothing, so the button is the only way to
 * reach the detail screen from this view.
 */
package cn.com.elrotor.mobile.xiangwen.common.interact

import android.content.Context
import android.content.Intent
import android.view.View

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView
import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.databinding.ItemXwInteractViewBinding
import cn.com.elrotor.mobile.xiangwen.detail.XiangWenDetailActivity

class InteractView(context: Context?) :BaseNewsListItemView<ItemXwInteractViewBinding, InteractViewModel>(context) {
    override fun setViewLayoutId(): Int {
        return R.layout.item_xw_interact_view
    }

    override fun onRootClick(view: View?) {
    }

    override fun setDataToView(data: InteractViewModel) {
        dataBinding.setViewModel(data)
        // A new listener is set on each bind, so a recycled view opens the row it currently shows.
        // The Int id is turned into a string extra.
        dataBinding.btnDetail.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The intent carries the row's id, url and title for the detail screen.
                val application = BaseApplication.INSTANCE
                // started from the application context, so a new task is required
                application.startActivity(Intent(application, XiangWenDetailActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("id", data.id.toString()).putExtra("url", data.url).putExtra("title", data.title))
            }

        })
    }
}
