/*
 * Renders one list mixing HuatiViewModel topic rows and ComplaintViewModel complaint rows.
 * getDefItemViewType tags each position by its model class, onCreateDefViewHolder inflates the
 * layout for that tag, and convert fills the row by the same class test, so the three checks must
 * stay in step. The constructor passes no layout because every row's layout is chosen per view
 * type.
 */
package cn.com.elrotor.mobile.xiangwen.complaint.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.databinding.CommonBindingAdapters
import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.common.complaintview.ComplaintViewModel
import cn.com.elrotor.mobile.xiangwen.common.huatiview.HuatiViewModel
import cn.com.elrotor.mobile.xiangwen.detail.XiangWenDetailActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.jetbrains.anko.startActivity

/** Complaint rows and topic rows; a complaint row opens its detail. */
class ComplaintListAdapter : BaseQuickAdapter<BaseViewModel, BaseViewHolder>(null) {
    init {
        // The safe cast returns early for topic rows and any other non-complaint item, so tapping
        // them starts nothing.
        setOnItemClickListener { _, view, position ->
            val item = getItem(position) as? ComplaintViewModel ?: return@setOnItemClickListener
            view.context.startActivity<XiangWenDetailActivity>(
                "id" to item.id, "url" to item.url, "type" to item.type,
                "title" to item.title, "is_complaint" to true
            )
        }
    }

    /**
     * Topic rows get 1 and every other item 0; onCreateDefViewHolder maps 1 to the topic layout
     * and any other value to the complaint layout.
     */
    override fun getDefItemViewType(position: Int) = if (getItem(position) is HuatiViewModel) 1 else 0

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        createBaseViewHolder(parent, if (viewType == 1) R.layout.item_xw_huati_row else R.layout.item_xw_complaint_row)

    override fun convert(helper: BaseViewHolder, item: BaseViewModel) {
        if (item is HuatiViewModel) {
            helper.setText(R.id.tvTitle, item.title).setText(R.id.tvDiscussion, item.discussionText)
            return
        }
        // Anything that is not a topic is treated as a complaint; another subtype would throw
        // here.
        item as ComplaintViewModel
        // The place line joins only the non-null parts: realm "A" and city "B" give "A · B", city
        // null gives "A", and both null give an empty string.
        helper.setText(R.id.tvTitle, item.title)
            .setText(R.id.tvContent, item.content)
            .setText(R.id.tvTime, item.time)
            .setText(R.id.tvPlace, listOfNotNull(item.realm, item.city).joinToString(" · "))
            .setText(R.id.tvReply, item.replySpan)
        // The reply text is set above even when hasReply is false, and the view is then removed
        // from layout with GONE.
        helper.getView<View>(R.id.tvReply).visibility = if (item.hasReply) View.VISIBLE else View.GONE
        // The whole strip depends on image1 alone, so a row with only image2 or image3 set shows
        // no images.
        helper.getView<View>(R.id.images).visibility = if (item.image1 == null) View.GONE else View.VISIBLE
        for ((id, url) in listOf(R.id.ivImage1 to item.image1, R.id.ivImage2 to item.image2, R.id.ivImage3 to item.image3)) {
            val image = helper.getView<ImageView>(id)
            // INVISIBLE keeps a missing slot's space in the layout, unlike the GONE used for the
            // strip, so two images leave the third slot empty but still sized.
            image.visibility = if (url == null) View.INVISIBLE else View.VISIBLE
            CommonBindingAdapters.loadImage(image, url)
        }
    }
}
