/*
 * Shows a tappable region field that opens a province–city–district wheel picker and reports the
 * chosen region id. The picker is configured from RegionDataUtil's data, once right away if data
 * is already present and again whenever its live data emits. Picking a region puts the picked name
 * in the title, tints it, shows the location icon and forwards the numeric id to the registered
 * RegionCallBack.
 */
package cn.com.elrotor.mobile.xiangwen.common.selectview.region

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenRegionBean
import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener
import com.lljjcoder.bean.CustomCityData
import com.lljjcoder.citywheel.CustomConfig
import com.lljjcoder.style.citycustome.CustomCityPicker

/**
 * Desc: 地区选择控件
 */
class ComplaintRegionSelectView : FrameLayout {
    private lateinit var titleView: TextView
    private var title: String = ""
    private lateinit var locationView: View
    /**
     * Built in the property initializer, so it exists before the constructor body calls
     * observeRegionData and attaches its listener.
     */
    private var cityPicker: CustomCityPicker = CustomCityPicker(context)
    private var callBack: RegionCallBack? = null
    private fun observeRegionData() {
        // The host context must be a LifecycleOwner or this cast fails; the observer stops with
        // that owner's lifecycle.
        RegionDataUtil.regionLiveData.observe(context as LifecycleOwner) {
            configurePicker(it)
        }
        if (RegionDataUtil.getRegionData().isNotEmpty())
            configurePicker(RegionDataUtil.getRegionData())
        cityPicker.setOnCustomCityPickerItemClickListener(object : OnCustomCityPickerItemClickListener() {
            override fun onSelected(province: CustomCityData, city: CustomCityData, district: CustomCityData) {
                // The deepest level with a value wins: if the district's name and id are empty,
                // the city's are used, so a city with id "4301" and no district gives regionId
                // 4301.
                var name = if (TextUtils.isEmpty(district.name)) city.name else district.name
                val cid =
                    if (TextUtils.isEmpty(district.id)) city.id else district.id
                // The chosen id must be a numeric string for toInt to succeed.
                val regionId = cid.toInt()
                titleView.text = name
                titleView.setTextColor(Color.parseColor("#0294E4"))
                locationView.visibility = View.VISIBLE
                callBack?.onRegionSelected(regionId)
            }
        })
    }

    private fun configurePicker(regionBeans: ArrayList<XiangWenRegionBean.DataBean>) {
        val customConfig = CustomConfig.Builder()
            .title("事发地区")
            .visibleItemsNumber(5)
            .setCityData(regionBeans as List<CustomCityData>)
            .setCityWheelType(CustomConfig.WheelType.PRO_CITY_DIS)//显示类
            .build()
        cityPicker.setCustomConfig(customConfig)
    }

    @SuppressLint("CustomViewStyleable", "Recycle")
    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
            super(context, attributeSet, defStyleAttr) {
        // Runs before titleView and locationView are assigned, which works because the selection
        // listener only reads them when the user picks a region, after construction has finished.
        observeRegionData()
        val a =
            context.obtainStyledAttributes(
                attributeSet, R.styleable.xw_complaint_type, defStyleAttr, 0
            )
        title = a.getString(R.styleable.xw_complaint_type_title).orEmpty()
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.item_complaint_type_select_layout,
            this,
            false
        )
        titleView = view.findViewById(R.id.tvTitle)
        locationView = view.findViewById(R.id.ivLocation)
        titleView.text = title
        view.setOnClickListener { cityPicker.showCityPicker() }
        addView(view)
    }

    fun setComplaintRegionCallBack(callBack: RegionCallBack) {
        this.callBack = callBack
    }

    interface RegionCallBack {
        fun onRegionSelected(id: Int)
    }
}
