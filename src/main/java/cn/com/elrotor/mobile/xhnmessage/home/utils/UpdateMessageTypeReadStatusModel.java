/*
 * Sends read-status updates for messages. Each mark method sets four request fields and then calls
 * load, which reads them while building the API call. Mode "1" marks everything, "2" marks one
 * type by typeId, and "3" marks one message by messageId; unused fields are null and extraId is
 * always null. The reply is passed to listeners as both response and data.
 */
package cn.com.elrotor.mobile.xhnmessage.home.utils;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.network.base.BaseNetworkApi;
import cn.com.elrotor.mobile.network.beans.BaseBean;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.network.xhn.TuiGuangApi;
import cn.com.elrotor.mobile.xhnmessage.api.MessageApiInterface;

public class UpdateMessageTypeReadStatusModel extends MvvmBaseModel<BaseBean, BaseBean> {

    /**
     * Parameters of the next request; they must be set before load, since load reads them
     * directly.
     */
    private String readMode;
    private String typeId;
    private String messageId;
    private String extraId;

    public UpdateMessageTypeReadStatusModel() {
        super(false, null, null);
    }

    @Override
    public void onSuccess(BaseBean response, boolean isCachedData) {
        notifyResultToListeners(response, response, isCachedData);
    }

    public void markAllRead() {
        readMode = "1";
        typeId = null;
        messageId = null;
        extraId = null;
        load();
    }
    /**
     * 1全部设置已读 2、同类全部标记已读(type_id) 3、单条标记已读
     */
    @Override
    public void load() {
        // Called on its own, load repeats the last mode set, or passes null for every field if no
        // mark method has run yet.
        TuiGuangApi.getService(MessageApiInterface.class)
                .updateMessageReadStatus("v1",
                        BaseApplication.sAppId,
                        SharedPreferencesTools.getUserInfo("uid"),
                        readMode,
                        typeId,
                        messageId,
                        extraId)
                .compose(BaseNetworkApi.applyAndroidSchedulers(new BaseObserver(this, this)));
    }

    @Override
    public void onFailure(Throwable e) {
        loadFail(e.getMessage());
    }

    public void markTypeRead(String typeId) {
        readMode = "2";
        this.typeId = typeId;
        messageId = null;
        extraId = null;
        load();
    }

    public void markItemRead(String messageUid){
        readMode = "3";
        typeId = null;
        messageId = messageUid;
        extraId = null;
        load();
    }
}
