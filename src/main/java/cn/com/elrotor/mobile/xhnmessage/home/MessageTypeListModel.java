/*
 * Fetches the message type list for the logged-in user and hands the result to registered
 * listeners. load calls the message API with version "v1", the app id and the stored uid; the
 * BaseObserver built with this model routes the reply to onSuccess and an error to onFailure.
 */
package cn.com.elrotor.mobile.xhnmessage.home;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.network.base.BaseNetworkApi;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.network.xhn.TuiGuangApi;
import cn.com.elrotor.mobile.xhnmessage.api.MessageApiInterface;

public class MessageTypeListModel extends MvvmBaseModel<MessageTypeListBean, MessageTypeListBean.Data> {

    public MessageTypeListModel() {
        super(false, "message_type_list_model", null);
    }

    @Override
    public void onSuccess(MessageTypeListBean response, boolean isCachedData) {
        // Listeners get both the whole bean and its data part, which MessageTypeListViewModel
        // casts to MessageTypeListBean.Data.
        notifyResultToListeners(response, response.data, isCachedData);
    }

    @Override
    public void load() {
        TuiGuangApi.getService(MessageApiInterface.class)
                .getMessageTypeList("v1",
                        BaseApplication.sAppId,
                        SharedPreferencesTools.getUserInfo("uid"))
                .compose(BaseNetworkApi.applyAndroidSchedulers(new BaseObserver(this, this)));
    }

    @Override
    public void onFailure(Throwable e) {
        loadFail(e.getMessage());
    }
}
