package cn.com.elrotor.mobile.base.mvvm.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.com.elrotor.mobile.base.mvvm.model.IBaseModelListener;
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.mobile.base.mvvm.model.PagingResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the list that its model loads. The model is made on first use through createModel, so a
 * subclass sets its constructor arguments before the model needs them. A first page replaces the
 * list, a later page is appended to it.
 */
public abstract class MvvmBaseViewModel<M extends MvvmBaseModel, D> extends ViewModel implements IBaseModelListener<List<D>> {
    protected M model;
    public MutableLiveData<List<D>> dataList = new MutableLiveData<>();
    public MutableLiveData<String> errorMessage = new MutableLiveData<>();
    /**
     * The paging result of the last load, or null for a model that is not paged.
     */
    public PagingResult lastPagingResult;
    private final List<D> items = new ArrayList<>();

    public abstract M createModel();

    protected M getModel() {
        if (model == null) {
            model = createModel();
            model.register(this);
        }
        return model;
    }

    public void getCachedDataAndLoad() {
        getModel().getCachedDataAndLoad();
    }

    public void refresh() {
        getModel().refresh();
    }

    public void loadNextPage() {
        getModel().loadNextPage();
    }

    @Override
    public void onLoadFinish(MvvmBaseModel model, List<D> data, PagingResult... pagingResult) {
        lastPagingResult = pagingResult.length > 0 ? pagingResult[0] : null;
        synchronized (items) {
            if (lastPagingResult == null || lastPagingResult.isFirstPage) {
                items.clear();
            }
            if (data != null) {
                items.addAll(data);
            }
            dataList.postValue(new ArrayList<>(items));
        }
    }

    @Override
    public void onLoadFail(MvvmBaseModel model, String message, PagingResult... pagingResult) {
        lastPagingResult = pagingResult.length > 0 ? pagingResult[0] : null;
        errorMessage.postValue(message);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (model != null) {
            model.unRegister(this);
            model.cancel();
        }
    }
}
