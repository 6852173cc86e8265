/*
 * Loads complaints one page at a time, filtered by area and realm and ordered by sortOrder, and
 * turns each Complaint into a list item view model for listeners. listType picks between two
 * endpoints. setAreaId and setRealmId change a filter and restart loading through refresh(), while
 * toggleSortOrder only flips the stored order.
 */
package cn.com.elrotor.mobile.xiangwen.complaint.list;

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

public class ComplaintListModel extends MvvmBaseModel<XiangWenHomeBean, List<BaseViewModel>> {
    /**
     * 0 selects getQuestionList in load(); any other value selects getAreaQuestions.
     */
    private int listType = 0;
    private String areaId = "";
    private String realmId = "";
    /**
     * The constructor does not set this, so every new instance starts in ascending order.
     */
    private String sortOrder = "asc";

    public ComplaintListModel(int listType, String areaId, String realmId) {
        super(true, "", null, 1);
        this.listType = listType;
        this.areaId = areaId;
        this.realmId = realmId;
    }

    /**
     * The int becomes the filter string, so 12 is stored as "12" before refresh() reloads with it.
     */
    public void setAreaId(int searchAreaId) {
        areaId = "" + searchAreaId;
        refresh();
    }

    public void setRealmId(int searchRealmId) {
        realmId = "" + searchRealmId;
        refresh();
    }

    /**
     * Issues no request itself; the new order takes effect only when load() next runs.
     */
    public void toggleSortOrder() {
        if (sortOrder.equals("asc")) {
            sortOrder = "desc";
        } else {
            sortOrder = "asc";
        }
    }

    @Override
    public void load() {
        if (listType == 0) {
            // The page number, both filters, the sort order and the oauth token from shared
            // preferences are all read afresh on each call.
            TsApi.getService(XiangWenApiInterface.class)
                    .getQuestionList(String.valueOf(pageNumber), areaId,realmId,sortOrder, SharedPreferencesTools.getUserInfo("oauth_token"))
                    .compose(BaseNetworkApi.applyIoSchedulers(new BaseObserver<>(this, this)));
        } else {
            TsApi.getService(XiangWenApiInterface.class)
                    .getAreaQuestions(String.valueOf(pageNumber), areaId, realmId, sortOrder, SharedPreferencesTools.getUserInfo("oauth_token"))
                    .compose(BaseNetworkApi.applyIoSchedulers(new BaseObserver<>(this, this)));
        }
    }

    @Override
    public void onFailure(Throwable e) {
        loadFail(e.getMessage());
    }

    @Override
    public void onSuccess(XiangWenHomeBean xiangWenHomeBean, boolean isCache) {
        ArrayList<BaseViewModel> viewModels = new ArrayList<>();
        // Each level is null-checked, so a missing body or complaint list still notifies
        // listeners, with an empty list.
        if (xiangWenHomeBean != null && xiangWenHomeBean.data != null && xiangWenHomeBean.data.complaint != null && xiangWenHomeBean.data.complaint.size() > 0) {
            for (Complaint complaint : xiangWenHomeBean.data.complaint) {
                viewModels.add(CommonViewModelConvertUtils.toViewModel(complaint));
            }
        }

        notifyResultToListeners(xiangWenHomeBean, viewModels, isCache);
    }
}
