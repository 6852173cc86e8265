/*
 * Supplies a new XiangWenCityTypeModel as the data source of a view model that emits BaseViewModel
 * items; everything else is inherited.
 */
package cn.com.elrotor.mobile.xiangwen.complaint.city

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel

class XiangWenCityTypeViewModel : MvvmBaseViewModel<XiangWenCityTypeModel, BaseViewModel>() {
    override fun createModel() = XiangWenCityTypeModel()
}
