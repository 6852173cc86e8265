/*
 * Fetches the city type list and passes its entries unchanged to listeners as a
 * List<BaseViewModel>; load() issues the request with this model handed to the observer, and
 * onSuccess or onFailure forwards the outcome.
 */
package cn.com.elrotor.mobile.xiangwen.complaint.city;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.mobile.network.base.BaseNetworkApi;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.network.xhn.TsApi;
import cn.com.elrotor.mobile.xiangwen.api.XiangWenApiInterface;
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenCityTypeBean;

import java.util.ArrayList;
import java.util.List;

public class XiangWenCityTypeModel extends MvvmBaseModel<XiangWenCityTypeBean, List<BaseViewModel>> {

    public XiangWenCityTypeModel() {
        super(false, "xiangwen_city_type_model", null);
    }

    @Override
    public void onSuccess(XiangWenCityTypeBean data, boolean isCache) {
        ArrayList<BaseViewModel> viewModels = new ArrayList<>();
        // Compiles only because the element type of getData() extends BaseViewModel; neither data
        // nor getData() is null-checked, so both must be non-null.
        viewModels.addAll(data.getData());
        notifyResultToListeners(data, viewModels, isCache);
    }

    @Override
    public void load() {
        TsApi.getService(XiangWenApiInterface.class)
                .getCityTypes()
                .compose(BaseNetworkApi.applyIoSchedulers(new BaseObserver<>(this, this)));
    }

    @Override
    public void onFailure(Throwable e) {
        loadFail(e.getMessage());
    }
}
