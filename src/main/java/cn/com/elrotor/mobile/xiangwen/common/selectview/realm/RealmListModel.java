/*
 * Fetches the realm list from the server and passes it to listeners as a list. load sends the
 * request with no parameters. onSuccess copies the returned items into a new list and notifies
 * listeners, while onFailure reports the exception message through loadFail. RealmDataUtil creates
 * one instance and listens for its result.
 */
package cn.com.elrotor.mobile.xiangwen.common.selectview.realm;

import android.annotation.SuppressLint;

import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.mobile.network.base.BaseNetworkApi;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.network.xhn.TsApi;
import cn.com.elrotor.mobile.xiangwen.api.XiangWenApiInterface;
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenRealmBean;

import java.util.ArrayList;

@SuppressLint("CheckResult")
public class RealmListModel extends MvvmBaseModel<XiangWenRealmBean, ArrayList<XiangWenRealmBean.DataBean>> {


    public RealmListModel() {
        super(false, "xiangwen_realm_list_model", null);
    }

    @Override
    public void onSuccess(XiangWenRealmBean result, boolean isCacheData) {
        // Copying into a new list gives listeners a list that is separate from the one held by the
        // bean.
        ArrayList<XiangWenRealmBean.DataBean> viewModels = new ArrayList<>();
        // getData() must not be null here. An empty list still notifies listeners, and getRealmData()
        // treats that as not yet loaded.
        if (result.getData().size() > 0) {
            viewModels.addAll(result.getData());
        }
        notifyResultToListeners(result, viewModels, isCacheData);
    }

    @Override
    public void load() {
        TsApi.getService(XiangWenApiInterface.class).getRealms().compose(
                BaseNetworkApi.applyIoSchedulers(new BaseObserver<>(this, this))
        );
    }

    @Override
    public void onFailure(Throwable e) {
        loadFail(e.getMessage());
    }

}
