/*
 * Model for the message tag list: load calls getMessageTagTypes with "v1", the app id, a null
 * argument and the stored uid, and BaseObserver routes the answer to onSuccess or onFailure.
 * onSuccess forwards the bean's data list to listeners, and onFailure passes only the error
 * message to loadFail.
 */
package cn.com.elrotor.mobile.xiangwen.message

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.base.BaseNetworkApi
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TsApi
import cn.com.elrotor.mobile.xiangwen.api.XiangWenApiInterface
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenMessageBean

/**
 * Loads the signed-in user's message tags.
 */
class XiangWenMyMessageModel : MvvmBaseModel<XiangWenMessageBean, List<XiangWenMessageBean.MessageTag>>(false, null, null) {
    override fun onSuccess(response: XiangWenMessageBean, isCachedData: Boolean) {
        notifyResultToListeners(response, response.data, isCachedData)
    }

    override fun load() {
        // The uid is read on every load, so a refresh after login asks for the new user's tags.
        TsApi.getService(XiangWenApiInterface::class.java)
            .getMessageTagTypes("v1", BaseApplication.sAppId, null, SharedPreferencesTools.getUserInfo("uid"))
            .compose(BaseNetworkApi.applyIoSchedulers(BaseObserver(this, this)))
    }

    override fun onFailure(e: Throwable) {
        loadFail(e.message)
    }
}
