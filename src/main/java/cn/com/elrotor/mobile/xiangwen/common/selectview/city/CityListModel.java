/*
 * Fetches the city types from the server and hands them to listeners as a list. load sends the
 * request with no parameters. onSuccess copies the returned items into a new list and notifies
 * listeners, while onFailure passes the exception message to loadFail. CityDataUtil creates one
 * instance and listens for its result.
 */
package cn.com.elrotor.mobile.xiangwen.common.selectview.city;

import android.annotation.SuppressLint;

import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.mobile.network.base.BaseNetworkApi;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.network.xhn.TsApi;
import cn.com.elrotor.mobile.xiangwen.api.XiangWenApiInterface;
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenCityTypeBean;
import cn.com.elrotor.mobile.xiangwen.complaint.city.view.CityTypeViewModel;

import java.util.ArrayList;

@SuppressLint("CheckResult")
public class CityListModel extends MvvmBaseModel<XiangWenCityTypeBean, ArrayList<CityTypeViewModel>> {


    public CityListModel() {
        super(false, "xiangwen_city_list_model", null);
    }

    @Override
    public void onSuccess(XiangWenCityTypeBean result, boolean isCacheData) {
        // Copying into a new list gives listeners a list that is separate from the one held by the
        // bean.
        ArrayList<CityTypeViewModel> viewModels = new ArrayList<>();
        // getData() must not be null here. An empty list still notifies listeners, and getCityList()
        // treats that as not yet loaded.
        if (result.getData().size() > 0) {
            viewModels.addAll(result.getData());
        }
        notifyResultToListeners(result, viewModels, isCacheData);
    }

    @Override
    public void load() {
        TsApi.getService(XiangWenApiInterface.class).getCityTypes().compose(
                BaseNetworkApi.applyIoSchedulers(new BaseObserver<>(this, this))
        );
    }

    @Override
    public void onFailure(Throwable e) {
        loadFail(e.getMessage());
    }
}
