/*
 * Paged model behind XiangWenInteractActivity: load picks one of two API calls by type and sends
 * the current page number with the stored oauth token, and BaseObserver routes the answer to
 * onSuccess or onFailure. onSuccess forwards the bean's data list to listeners, and onFailure
 * hands only the error message to loadFail.
 */
package cn.com.elrotor.mobile.xiangwen.interact

import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.base.BaseNetworkApi
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TsApi
import cn.com.elrotor.mobile.xiangwen.api.XiangWenApiInterface
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenInteractBean
import cn.com.elrotor.mobile.xiangwen.common.interact.InteractViewModel

/**
 * Loads the signed-in user's messages page by page: type 0 官方回复, type 1 互动消息.
 */
class XiangWenInteractModel(private val type: Int) : MvvmBaseModel<XiangWenInteractBean, List<InteractViewModel>>(true, null, null, 1) {
    override fun onSuccess(response: XiangWenInteractBean, isCachedData: Boolean) {
        notifyResultToListeners(response, response.data, isCachedData)
    }

    override fun load() {
        val api = TsApi.getService(XiangWenApiInterface::class.java)
        // The token is read anew on each load, so every page request follows the current login.
        val token = SharedPreferencesTools.getUserInfo("oauth_token")
        (if (type == 0) api.getMyGovComments(pageNumber.toString(), token) else api.getMyInteractMessages(pageNumber.toString(), token))
            .compose(BaseNetworkApi.applyIoSchedulers(BaseObserver(this, this)))
    }

    override fun onFailure(e: Throwable) {
        // Throwable.message can be null, and that null is what reaches loadFail then.
        loadFail(e.message)
    }
}
