/*
 * Keeps the constructor's list type and filters until createModel builds the single
 * ComplaintListModel from them, then forwards filter and sort changes to that model.
 */
package cn.com.elrotor.mobile.xiangwen.complaint.list;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel;

public class ComplaintListViewModel extends MvvmBaseViewModel<ComplaintListModel, BaseViewModel> {
    private int listType = 0;
    private String areaId = "";
    private String realmId = "";
    private ComplaintListModel model;

    public ComplaintListViewModel(int listType, String areaId, String realmId) {
        this.listType = listType;
        this.areaId = areaId;
        this.realmId = realmId;
    }

    /**
     * Relies on createModel having set model; before that the field is null.
     */
    public void toggleSortOrder() {
        model.toggleSortOrder();
    }

    public void setRealmId(int realmId) {
        model.setRealmId(realmId);
    }

    public void setAreaId(int areaId) {
        model.setAreaId(areaId);
    }

    @Override
    public ComplaintListModel createModel() {
        // Caching the instance makes repeated calls share one model, so filter and sort changes
        // persist.
        if (model == null) {
            model = new ComplaintListModel(listType, areaId,realmId);
        }
        return model;
    }
}
