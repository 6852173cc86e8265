/*
 * Submits a new complaint through the XiangWen API service and relays the outcome to the caller.
 * submitComplaint passes its arguments to submitPost in the same order and appends the OAuth token
 * read from shared preferences. It then applies the network scheduler wrapping with a
 * NetworkObserver whose success, failure and finish hooks each forward to the given callback.
 */
package cn.com.elrotor.mobile.xiangwen.complaint

import android.annotation.SuppressLint
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.base.model.BaseModel
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.base.BaseNetworkApi
import cn.com.elrotor.mobile.network.beans.BaseBean
import cn.com.elrotor.mobile.network.observer.NetworkObserver
import cn.com.elrotor.mobile.network.xhn.TsApi
import cn.com.elrotor.mobile.xiangwen.api.XiangWenApiInterface

/**
 * Silences the lint warning about the ignored return value of compose in submitComplaint.
 */
@SuppressLint("CheckResult")
class XiangWenAddComplaintModel : BaseModel() {

    fun submitComplaint(
        cid: String,
        title: String,
        content: String,
        sourceName: String,
        sourcePhone: String,
        realmId: String,
        regionId: String,
        contactFlag: String,
        unit: String,
        imageUrls: String,
        videoUrl: String,
        callback: BaseCallbackInterface<BaseBean>
    ) {
        TsApi.getService(
            XiangWenApiInterface::class.java
        )
            .submitPost(
                cid,
                title,
                content,
                sourceName,
                sourcePhone,
                realmId,
                regionId,
                contactFlag,
                unit,
                imageUrls,
                videoUrl,
                SharedPreferencesTools.getUserInfo("oauth_token")
            )
            .compose(BaseNetworkApi.applyAndroidSchedulers(object : NetworkObserver<BaseBean>(this) {
                override fun onSuccess(value: BaseBean) {
                    callback.onSuccess(value)
                }

                override fun onFailure(error: BaseBean) {
                    // The error is wrapped in a new BaseBean before it reaches the caller, rather
                    // than passed through as is.
                    callback.onFailure(BaseBean(error))
                }

                override fun onFinish() {
                    callback.onFinish()
                }
            }))
    }
}
