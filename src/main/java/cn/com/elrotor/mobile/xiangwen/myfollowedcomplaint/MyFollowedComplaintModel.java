/*
 * Loads pages of the questions the signed-in user follows, fetched through the favourite-questions
 * endpoint, and maps each returned complaint to a list-item view model in the order received. load
 * passes the page number as a string and the stored OAuth token, never a paging id, and the
 * observer built from this model delivers the result to onSuccess or the error to onFailure.
 */
package cn.com.elrotor.mobile.xiangwen.myfollowedcomplaint;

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

public class MyFollowedComplaintModel extends MvvmBaseModel<XiangWenHomeBean, List<BaseViewModel>> {
    public MyFollowedComplaintModel() {
        super(true, null, null, 1);
    }

    @Override
    public void onSuccess(XiangWenHomeBean response, boolean isFromCache) {
        ArrayList<BaseViewModel> result = new ArrayList<>();
        // Any missing level of the response gives an empty list, which is still passed to
        // listeners.
        if (response != null && response.data != null && response.data.complaint != null) {
            for (Complaint complaint : response.data.complaint) {
                result.add(CommonViewModelConvertUtils.toViewModel(complaint));
            }
        }
        notifyResultToListeners(response, result, isFromCache);
    }

    @Override
    public void load() {
        TsApi.getService(XiangWenApiInterface.class).getMyFavoriteQuestions(pageNumber + "", null, SharedPreferencesTools.getUserInfo("oauth_token"))
                .compose(BaseNetworkApi.applyIoSchedulers(new BaseObserver(this, this)));
    }

    @Override
    public void onFailure(Throwable e) {
        loadFail(e.getMessage());
    }
}
