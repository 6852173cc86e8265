/*
 * Loads pages of the signed-in user's own questions and converts every complaint in the response
 * into a list-item view model, in the order received. load sends the page number with the stored
 * OAuth token and no paging id, and the observer built from this model routes the reply to
 * onSuccess or onFailure.
 */
package cn.com.elrotor.mobile.xiangwen.mycomplaint;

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

public class MyComplaintModel extends MvvmBaseModel<XiangWenHomeBean, List<BaseViewModel>> {
    public MyComplaintModel() {
        super(true, null, null, 1);
    }

    @Override
    public void onSuccess(XiangWenHomeBean response, boolean isFromCache) {
        ArrayList<BaseViewModel> result = new ArrayList<>();
        // Missing response, data or complaint list yields an empty list, yet listeners are still
        // notified along with the raw response.
        if(response!=null&&response.data!=null&& response.data.complaint!=null){
            for(Complaint complaint:response.data.complaint){
                result.add(CommonViewModelConvertUtils.toViewModel(complaint));
            }
        }
        notifyResultToListeners(response, result, isFromCache);
    }

    @Override
    public void load() {
        TsApi.getService(XiangWenApiInterface.class).getMyQuestions(pageNumber + "", null, SharedPreferencesTools.getUserInfo("oauth_token"))
                .compose(BaseNetworkApi.applyIoSchedulers(new BaseObserver(this, this)));
    }

    @Override
    public void onFailure(Throwable e) {
        // Only the exception's message is forwarded to the base model.
        loadFail(e.getMessage());
    }
}
