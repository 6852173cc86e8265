/*
 * Loads pages of reporter actions from the news list endpoint and converts each action into a
 * ComplaintBriefRecyclerViewItemViewModel for listeners; load() requests the current pageNumber
 * and onSuccess builds the items.
 */
package cn.com.elrotor.mobile.xiangwen.complaintbrief;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.network.base.BaseNetworkApi;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.network.xhn.TsApi;
import cn.com.elrotor.mobile.xiangwen.api.XiangWenApiInterface;
import cn.com.elrotor.mobile.xiangwen.api.beans.ReporterActionBean;
import cn.com.elrotor.mobile.xiangwen.complaintbrief.itemview.ComplaintBriefRecyclerViewItemViewModel;

import java.util.ArrayList;
import java.util.List;

public class ComplaintBriefModel extends MvvmBaseModel<ReporterActionBean, List<BaseViewModel>> {

    public ComplaintBriefModel() {
        super(true,null,null, 1);
    }

    @Override
    public void onSuccess(ReporterActionBean data, boolean isCache) {
        ArrayList<BaseViewModel> viewModels = new ArrayList<>();
        // A null bean, data or actions list yields an empty list, but listeners are still
        // notified.
        if (data != null && data.data != null && data.data.actions != null) {
            for (ReporterActionBean.Action news : data.data.actions) {
                ComplaintBriefRecyclerViewItemViewModel viewModel = new ComplaintBriefRecyclerViewItemViewModel();
                viewModel.id = news.id;
                viewModel.time = news.time;
                // 设置title
                viewModel.title = news.title;
                // 设置 content
                viewModel.content = news.content;
                // Only the first image is used; with a null or empty images list, imageUrl keeps
                // whatever default the item view model has.
                if(news.images !=null && news.images.size() > 0){
                    viewModel.imageUrl = news.images.get(0);
                }
                viewModels.add(viewModel);
            }
        }

        notifyResultToListeners(data, viewModels, isCache);
    }

    @Override
    public void load() {
        // "5" is sent as a fixed first argument, and pageNumber is converted to a string, so page
        // 2 is sent as "2".
        TsApi.getService(XiangWenApiInterface.class)
                .getNewsLists("5", String.valueOf(pageNumber), SharedPreferencesTools.getUserInfo("oauth_token"))
                .compose(BaseNetworkApi.applyIoSchedulers(new BaseObserver<>(this,this)));
    }

    @Override
    public void onFailure(Throwable e) {
        loadFail(e.getMessage());
    }
}
