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

@SuppressLint("CheckResult")
class XiangWenAddComplaintModel : BaseModel() {

    /**
     * Every field is sent as a string in this order, which has to match the parameter order of
     * submitPost.
     */
    fun submitComplaint(
        cid: String,
        title: String,
        content: String,
        name: String,
        mobile: String,
        realmId: String,
        areaId: String,
        allowContact: String,
        unit: String,
        photo: String,
        video: String,
        callbackInterface: BaseCallbackInterface<BaseBean>
    ) {
        TsApi.c(
            XiangWenApiInterface::class.java
        )
            .submitPost(
                cid,
                title,
                content,
                name,
                mobile,
                realmId,
                areaId,
                allowContact,
                unit,
                photo,
                video,
                SharedPreferencesTools.getUserInfo("oauth_token")
            )
            .compose(BaseNetworkApi.applyAndroidSchedulers(object : NetworkObserver<BaseBean>(this) {
                override fun onSuccess(value: BaseBean) {
                    callbackInterface.onSuccess(value)
                }

                override fun onFailure(error: BaseBean) {
                    // The error is wrapped in a new BaseBean before it reaches the caller.
                    callbackInterface.onFailure(BaseBean(error))
                }

                // Finish is forwarded on its own, in addition to the success or failure result.
                override fun onFinish() {
                    callbackInterface.onFinish()
                }
            }))
    }
}
