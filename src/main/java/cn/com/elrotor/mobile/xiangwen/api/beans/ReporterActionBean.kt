/*
 * An answer type with nothing beyond BaseBean; the optional constructor argument is passed up to
 * BaseBean.
 */
package cn.com.elrotor.mobile.xiangwen.api.beans

import cn.com.elrotor.mobile.base.util.NotProguard
import cn.com.elrotor.mobile.network.beans.BaseBean

@NotProguard
class ReporterActionBean(baseBean: BaseBean? = null) : BaseBean(baseBean)
