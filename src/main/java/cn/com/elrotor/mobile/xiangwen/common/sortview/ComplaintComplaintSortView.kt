/*
 * Inflates a clickable sort control that flips between ascending and descending order on each tap
 * and reports the new order string to its SortCallBack.
 */
package cn.com.elrotor.mobile.xiangwen.common.sortview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import cn.com.elrotor.mobile.xiangwen.R

/**
 * Desc: 排序控件
 */

class ComplaintComplaintSortView : FrameLayout {
    private val ascending: String = "asc"
    private val descending: String = "desc"
    private var callBack: SortCallBack? = null
    private var currentOrder: String = "asc"

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
            super(context, attributeSet, defStyleAttr) {
        val inflateView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.item_complaint_sort_layout, this, false)
        inflateView.setOnClickListener {
            // Starts at "asc", so the first tap emits "desc" and the second "asc" again; taps with
            // no callback set still flip the stored order.
            currentOrder = if (currentOrder == ascending) descending else ascending
            callBack?.onSortChanged(currentOrder)
        }

        addView(inflateView)
    }

    fun setComplaintSortCallBack(callBack: SortCallBack) {
        this.callBack = callBack
    }

    interface SortCallBack {
        fun onSortChanged(order: String)
    }
}
