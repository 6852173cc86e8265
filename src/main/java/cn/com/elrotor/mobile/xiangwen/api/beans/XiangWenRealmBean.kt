/*
 * Wraps a BaseBean and carries a data list of nested DataBean entries, which subclass
 * CustomCityData unchanged.
 */
package cn.com.elrotor.mobile.xiangwen.api.beans

import cn.com.elrotor.mobile.base.util.NotProguard
import cn.com.elrotor.mobile.network.beans.BaseBean

import com.lljjcoder.bean.CustomCityData

@NotProguard
class XiangWenRealmBean(baseBean: BaseBean?): BaseBean(baseBean)  {
    var data: ArrayList<DataBean> = arrayListOf()
    @NotProguard
    class DataBean: CustomCityData() {
    }
}
