package cn.com.elrotor.mobile.xiangwen.api.beans

import cn.com.elrotor.mobile.base.util.NotProguard
import cn.com.elrotor.mobile.network.beans.BaseBean

/**
 * The answer to a new comment carries only statecode and message.
 */
@NotProguard
class XiangWenAddCommentBean(baseBean: BaseBean? = null) : BaseBean(baseBean)
