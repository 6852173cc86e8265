/*
 * Fetches the region list from the remote API and hands it to registered listeners as an ArrayList
 * of region entries. RegionDataUtil registers its listener once and calls load() whenever its
 * shared LiveData is still unset or empty. This model is handed to the observer in load(), and its
 * onSuccess and onFailure overrides forward the outcome to notifyResultToListeners or loadFail.
 */
package cn.com.elrotor.mobile.xiangwen.common.selectview.region;

import android.annotation.SuppressLint;

import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.mobile.network.base.BaseNetworkApi;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.network.xhn.TsApi;
import cn.com.elrotor.mobile.xiangwen.api.XiangWenApiInterface;
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenRegionBean;

import java.util.ArrayList;

/**
 * Silences the lint warning about the discarded return value of compose in load().
 */
@SuppressLint("CheckResult")
public class RegionListModel extends MvvmBaseModel<XiangWenRegionBean, ArrayList<XiangWenRegionBean.DataBean>> {

    public RegionListModel() {
        super(false, "xiangwen_region_list_model", null);
    }

    @Override
    public void onSuccess(XiangWenRegionBean xiangWenRegionBean, boolean isCache) {
        ArrayList<XiangWenRegionBean.DataBean> viewModels = new ArrayList<>();
        // The data list is copied into a fresh ArrayList to match the declared result type;
        // getData() must be non-null here, and an empty list still notifies listeners with an
        // empty copy.
        if (xiangWenRegionBean.getData().size() > 0) {
            viewModels.addAll(xiangWenRegionBean.getData());
        }

        notifyResultToListeners(xiangWenRegionBean, viewModels, isCache);
    }

    @Override
    public void load() {
        TsApi.getService(XiangWenApiInterface.class)
                .getRegions()
                .compose(BaseNetworkApi.applyIoSchedulers(new BaseObserver<>(this, this)));
    }

    @Override
    public void onFailure(Throwable e) {
        loadFail(e.getMessage());
    }
}
