/*
 * Shows a tappable title row that opens a single-wheel area picker; picking an area puts its name
 * in the title in blue, reveals the location icon and reports the area id to regionCallBack. Area
 * data comes from CityDataUtil. The view both observes that data's LiveData and applies the list
 * already loaded, so the picker gets configured whether the data arrives before or after the view
 * is built. The host context must be a LifecycleOwner.
 */
package cn.com.elrotor.mobile.xiangwen.common.selectview.city

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.common.selectview.region.ComplaintRegionSelectView
import cn.com.elrotor.mobile.xiangwen.complaint.city.view.CityTypeViewModel
import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener
import com.lljjcoder.bean.CustomCityData
import com.lljjcoder.citywheel.CustomConfig
import com.lljjcoder.style.citycustome.CustomCityPicker

class ComplainCitySelectView : FrameLayout {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    @SuppressLint("CustomViewStyleable", "Recycle")
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr : Int) : super(context, attributeSet, defStyleAttr) {
        // Property initializers run before this body, so cityPicker already exists here. titleView
        // is not assigned yet, but only the selection listener reads it, and that runs later.
        initCityPicker()
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.xw_complaint_type, defStyleAttr, 0)
        title = typedArray.getString(R.styleable.xw_complaint_type_title) ?: ""
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.item_complaint_type_select_layout, this, false
        )
        titleView = view.findViewById(R.id.tvTitle)
        locationView = view.findViewById(R.id.ivLocation)
        titleView.text = title
        view.setOnClickListener {
            cityPicker.showCityPicker()
        }
        addView(view)
    }

    private var title = ""
    private var cityPicker = CustomCityPicker(this.context)
    private lateinit var titleView: TextView
    private lateinit var locationView: View
    private var regionCallBack: ComplaintRegionSelectView.RegionCallBack? = null

    /**
     * Makes the same display change as a picker selection but does not call regionCallBack. It
     * uses the lateinit views, so call it only after construction.
     */
    fun setAreaName(name : String){
        this.titleView.text = name
        this.titleView.setTextColor(Color.parseColor("#0294E4"))
        this.locationView.visibility = VISIBLE
    }

    fun setComplaintRegionCallBack(callBack: ComplaintRegionSelectView.RegionCallBack) {
        this.regionCallBack = callBack
    }

    /**
     * 初始化城市数据
     */
    private fun initCityPicker() {
        // The cast throws ClassCastException if the context is not a LifecycleOwner. Each list the
        // LiveData emits rebuilds the picker config.
        CityDataUtil.cityLiveData.observe(context as LifecycleOwner, object : Observer<ArrayList<CityTypeViewModel>> {
            override fun onChanged(data: ArrayList<CityTypeViewModel>) {
                setupCityPicker(data)
            }
        })
        // Applies data already loaded. If the LiveData also delivers a value, the config is set
        // again, and the new config replaces the old one.
        if (CityDataUtil.getCityList().size > 0) {
            setupCityPicker(CityDataUtil.getCityList())
        }

        cityPicker.setOnCustomCityPickerItemClickListener(object : OnCustomCityPickerItemClickListener() {
            override fun onSelected(province: CustomCityData, city: CustomCityData, district: CustomCityData) {
                titleView.text = province.name
                titleView.setTextColor(Color.parseColor("#0294E4"))
                locationView.visibility = VISIBLE
                // Only the province argument is read because the picker runs in the single-level
                // PRO wheel type. Nothing is reported while no callback is set.
                regionCallBack?.onRegionSelected(province.id.toInt())
            }
        })
    }

    private fun setupCityPicker(data: ArrayList<CityTypeViewModel>) {

        // Copies area_name and area_id from each entry into a CustomCityData, keeping input order.
        // For example, three areas become three wheel rows in the same order, and an empty list
        // gives an empty wheel.
        val customCities = ArrayList<CustomCityData>()
        for (item in data) {
            val customCityData = CustomCityData()
            customCityData.name = item.area_name
            customCityData.id = item.area_id
            customCities.add(customCityData)
        }

        val customConfig = CustomConfig
            .Builder()
            .title("事发地区")
            .visibleItemsNumber(5)
            .setCityData(customCities)
            .setCityWheelType(CustomConfig.WheelType.PRO)
            .build()
        this.cityPicker.setCustomConfig(customConfig)
    }
}
