/*
 * Loads pages of the latest feedback list from the remote service and turns each returned
 * complaint into a list-item view model for the base model's listeners. load sends the page
 * number, the paging id and the stored OAuth token, and the observer built from this model routes
 * the reply to onSuccess or the error to onFailure.
 */
package cn.com.elrotor.mobile.xiangwen.latestfeedback;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.network.base.BaseNetworkApi;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.network.xhn.TsApi;
import cn.com.elrotor.mobile.xiangwen.api.XiangWenApiInterface;
import cn.com.elrotor.mobile.xiangwen.api.beans.Complaint;
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenHomeBean;
import cn.com.elrotor.mobile.xiangwen.common.CommonViewModelConvertUtils;

import java.util.ArrayList;
import java.util.List;

public class LatestFeedbackModel extends MvvmBaseModel<XiangWenHomeBean, List<BaseViewModel>> {
    /**
     * 翻页时传给接口的id，下拉刷新时清空
     */
    private String lastId = null;

    public LatestFeedbackModel() {
        super(true, null, null, 1);
    }

    @Override
    public void onSuccess(XiangWenHomeBean response, boolean isFromCache) {
        ArrayList<BaseViewModel> result = new ArrayList<>();
        // A missing response, data block or complaint list still notifies listeners, with an empty
        // list and the raw response.
        if(response!=null&&response.data!=null&& response.data.complaint!=null){
            for(Complaint complaint:response.data.complaint){
                result.add(CommonViewModelConvertUtils.toViewModel(complaint));
            }
        }
        notifyResultToListeners(response, result, isFromCache);
    }

    @Override
    public void load() {
        if (isRefresh()) {
            lastId = null;
        }

        // The page number goes out as a decimal string, so page 2 is sent as "2"; the paging id
        // may be null here.
        TsApi.getService(XiangWenApiInterface.class).getFeedbackList(pageNumber + "", lastId, SharedPreferencesTools.getUserInfo("oauth_token"))
                .compose(BaseNetworkApi.applyIoSchedulers(new BaseObserver(this, this)));
    }

    @Override
    public void onFailure(Throwable e) {
        loadFail(e.getMessage());
    }
}
