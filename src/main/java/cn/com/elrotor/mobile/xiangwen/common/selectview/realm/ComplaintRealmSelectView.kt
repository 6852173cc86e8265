/*
 * Shows a tappable title row that opens a single-wheel picker of complaint realms fed by
 * RealmDataUtil. Picking a realm puts its name in the title in blue and sends its id to the
 * registered RealmCallBack. The picker is configured from already-loaded data and again on each
 * LiveData emission.
 */
package cn.com.elrotor.mobile.xiangwen.common.selectview.realm

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenRealmBean
import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener
import com.lljjcoder.bean.CustomCityData
import com.lljjcoder.citywheel.CustomConfig
import com.lljjcoder.style.citycustome.CustomCityPicker

class ComplaintRealmSelectView : FrameLayout {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    @SuppressLint("CustomViewStyleable", "Recycle")
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        val typedArray =
            context.obtainStyledAttributes(attributeSet, R.styleable.xw_complaint_type, defStyleAttr, 0)
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.item_complaint_type_select_layout, this, false
        )
        title = typedArray.getString(R.styleable.xw_complaint_type_title) ?: ""
        titleView = view.findViewById(R.id.tvTitle)
        titleView.text = title
        view.setOnClickListener {
            realmPicker.showCityPicker()
        }
        // Runs after titleView is assigned, which the selection listener needs, and before the row
        // is added to this layout.
        initRealmPicker()
        addView(view)
    }

    private var title = ""

    private var realmPicker = CustomCityPicker(this.context)
    private var realmCallBack: RealmCallBack? = null
    private lateinit var titleView: TextView

    fun setComplaintRealmCallBack(callBack: RealmCallBack) {
        this.realmCallBack = callBack
    }

    /**
     * 初始化投诉领域数据
     */
    private fun initRealmPicker() {
        // Requires a LifecycleOwner context. Each emitted list replaces the picker config.
        RealmDataUtil.realmLiveData.observe(context as LifecycleOwner, object : Observer<ArrayList<XiangWenRealmBean.DataBean>> {
            override fun onChanged(data: ArrayList<XiangWenRealmBean.DataBean>) {
                setupRealmPicker(data)
            }
        })
        // Configures the picker right away from data already loaded, so it has items even if
        // nothing new is emitted after this view is created.
        if (RealmDataUtil.getRealmData().size > 0) {
            setupRealmPicker(RealmDataUtil.getRealmData())
        }
        realmPicker.setOnCustomCityPickerItemClickListener(object : OnCustomCityPickerItemClickListener() {
            override fun onSelected(province: CustomCityData, city: CustomCityData, district: CustomCityData) {
                titleView.text = province.name
                titleView.setTextColor(Color.parseColor("#0294E4"))
                // There is no location icon to reveal here, unlike the area selector. The id goes
                // through toInt(), and nothing is reported when no callback is set.
                realmCallBack?.onRealmSelected(province.id.toInt())
            }
        })
    }

    private fun setupRealmPicker(data: ArrayList<XiangWenRealmBean.DataBean>) {
        // The DataBean list is passed to the config as CustomCityData items directly, with no
        // copying step.
        val config = CustomConfig
            .Builder()
            .title("投诉领域")
            .visibleItemsNumber(5)
            .setCityData(data as List<CustomCityData>)
            .setCityWheelType(CustomConfig.WheelType.PRO)
            .build()
        this.realmPicker.setCustomConfig(config)
    }

    /**
     * Receives the id of the picked realm. It is set through setComplaintRealmCallBack, and
     * setting a new callback drops the previous one.
     */
    interface RealmCallBack {
        fun onRealmSelected(realmId: Int)
    }

}
