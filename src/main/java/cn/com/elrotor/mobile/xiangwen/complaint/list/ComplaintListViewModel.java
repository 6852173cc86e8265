package cn.com.elrotor.mobile.xiangwen.complaint.list;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel;

/**
 * Keeps the constructor arguments only so the model can be built lazily in createModel.
 */
public class ComplaintListViewModel extends MvvmBaseViewModel<ComplaintListModel, BaseViewModel> {
    private int listType = 0;
    private String category = "";
    private String status = "";
    private ComplaintListModel model;

    public ComplaintListViewModel(int listType, String category, String status) {
        this.listType = listType;
        this.category = category;
        this.status = status;
    }

    /**
     * The setters delegate to model, which stays null until createModel has run, so call them only
     * after that.
     */
    public void toggleSortOrder() {
        model.toggleSortOrder();
    }

    public void setStatus(int type) {
        model.setStatus(type);
    }

    public void setCategory(int type) {
        model.setCategory(type);
    }

    @Override
    public ComplaintListModel createModel() {
        // Repeated calls return the same instance, so filter and sort state set through it is
        // kept.
        if (model == null) {
            model = new ComplaintListModel(listType, category,status);
        }
        return model;
    }
}
