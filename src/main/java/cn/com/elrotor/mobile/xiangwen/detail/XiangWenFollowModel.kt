/*
 * Wraps two calls of XiangWenApiInterface, adding a favorite and checking one, that follow the
 * same shape. Each checks the ids, sends them with the stored "oauth_token", and forwards the
 * NetworkObserver results to the caller's BaseCallbackInterface. Failures arrive as BaseBean and
 * are wrapped in XiangWenFollowBean, so callers handle one type. Threading comes from
 * BaseNetworkApi.applyAndroidSchedulers.
 */
package cn.com.elrotor.mobile.xiangwen.detail

import android.annotation.SuppressLint
import android.text.TextUtils
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.base.model.BaseModel
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.base.BaseNetworkApi
import cn.com.elrotor.mobile.network.beans.BaseBean
import cn.com.elrotor.mobile.network.observer.NetworkObserver
import cn.com.elrotor.mobile.network.xhn.TsApi
import cn.com.elrotor.mobile.xiangwen.api.XiangWenApiInterface
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenFollowBean

/**
 * Silences the lint check for the request chain's return value, which is not kept.
 */
@SuppressLint("CheckResult")
class XiangWenFollowModel : BaseModel() {
    //加关注
    fun follow(id: String, type: String,callbackInterface: BaseCallbackInterface<XiangWenFollowBean>) {
        // Both id and type must be non-empty; otherwise the method returns without any request or
        // callback, so onFinish is not called either.
        if (!TextUtils.isEmpty(id)
            && !TextUtils.isEmpty(type)
        ) {
            // Inside run the service is the receiver, so the observer needs
            // this@XiangWenFollowModel to name the model.
            TsApi.getService(XiangWenApiInterface::class.java).run {
                addFavorite(
                    id,
                    type,
                    SharedPreferencesTools.getUserInfo("oauth_token")
                )
                    .compose(BaseNetworkApi.applyAndroidSchedulers(object : NetworkObserver<XiangWenFollowBean>(this@XiangWenFollowModel) {
                        override fun onSuccess(value: XiangWenFollowBean) {
                            callbackInterface.onSuccess(value)
                        }
                        override fun onFailure(error: BaseBean) {
                            // Wraps the BaseBean error in XiangWenFollowBean, the type the
                            // callback expects.
                            callbackInterface.onFailure(XiangWenFollowBean(error))
                        }

                        override fun onFinish() {
                            callbackInterface.onFinish()
                        }
                    }))

            }
        }
    }

    //查询关注
    fun queryFollowStatus(id: String, type: String,callbackInterface: BaseCallbackInterface<XiangWenFollowBean>) {
        // Same rule as follow: an empty id or type means no request and no callback.
        if (!TextUtils.isEmpty(id)
            && !TextUtils.isEmpty(type)
        ) {
            TsApi.getService(XiangWenApiInterface::class.java).run {
                // Takes the same arguments as addFavorite; the result's data is the state the
                // activity renders.
                addCheckFavorite(
                    id,
                    type,
                    SharedPreferencesTools.getUserInfo("oauth_token")
                )
                    .compose(BaseNetworkApi.applyAndroidSchedulers(object : NetworkObserver<XiangWenFollowBean>(this@XiangWenFollowModel) {
                        override fun onSuccess(value: XiangWenFollowBean) {
                            callbackInterface.onSuccess(value)
                        }

                        override fun onFailure(error: BaseBean) {
                            callbackInterface.onFailure(XiangWenFollowBean(error))
                        }

                        override fun onFinish() {
                            callbackInterface.onFinish()
                        }
                    }))
            }
        }
    }
}
