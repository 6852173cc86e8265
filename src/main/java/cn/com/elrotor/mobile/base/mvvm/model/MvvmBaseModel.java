package cn.com.elrotor.mobile.base.mvvm.model;

import android.text.TextUtils;

import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.util.GsonUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A model that loads F from the network and hands T to its listeners. A paged model counts its
 * pages from the initial page number; a model with a cache key keeps the last network answer and
 * delivers it (or the predefined JSON, when nothing is kept yet) before the network answers.
 *
 * @param <F> the network answer
 * @param <T> what the listeners receive
 */
public abstract class MvvmBaseModel<F, T> implements MvvmNetworkObserver<F> {
    private final CopyOnWriteArrayList<IBaseModelListener> listeners = new CopyOnWriteArrayList<>();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    protected boolean isPaging;
    private final int initPageNumber;
    protected int pageNumber;
    private volatile boolean isLoading;
    private final String cachedPreferenceKey;
    private final String predefinedJson;

    public MvvmBaseModel(boolean isPaging, String cachedPreferenceKey, String predefinedJson, int... initPageNumber) {
        this.isPaging = isPaging;
        this.cachedPreferenceKey = cachedPreferenceKey;
        this.predefinedJson = predefinedJson;
        this.initPageNumber = initPageNumber != null && initPageNumber.length > 0 ? initPageNumber[0] : 1;
        this.pageNumber = this.initPageNumber;
    }

    public abstract void load();

    public void register(IBaseModelListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegister(IBaseModelListener listener) {
        listeners.remove(listener);
    }

    public void addDisposable(Disposable disposable) {
        if (disposable != null) {
            compositeDisposable.add(disposable);
        }
    }

    public void cancel() {
        compositeDisposable.clear();
    }

    public boolean isRefresh() {
        return pageNumber == initPageNumber;
    }

    /**
     * Starts again from the first page.
     */
    public void refresh() {
        pageNumber = initPageNumber;
        isLoading = true;
        load();
    }

    /**
     * Loads the page after the last one that brought data; ignored while a load is running.
     */
    public void loadNextPage() {
        if (!isLoading) {
            isLoading = true;
            load();
        }
    }

    /**
     * Delivers the kept answer, or the predefined JSON when none is kept, then loads from the
     * network.
     */
    public void getCachedDataAndLoad() {
        String json = TextUtils.isEmpty(cachedPreferenceKey) ? null
                : SharedPreferencesTools.getCommonDataString(cachedPreferenceKey, null);
        if (TextUtils.isEmpty(json)) {
            json = predefinedJson;
        }
        F data = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                data = GsonUtils.fromJson(json, networkDataType());
            } catch (RuntimeException e) {
                // A kept answer that no longer parses is dropped; the network answer replaces it.
            }
        }
        if (data != null) {
            onSuccess(data, true);
        }
        refresh();
    }

    private Type networkDataType() {
        Class<?> cls = getClass();
        while (!(cls.getGenericSuperclass() instanceof ParameterizedType)) {
            cls = cls.getSuperclass();
        }
        return ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[0];
    }

    protected void notifyResultToListeners(F networkData, T resultData, boolean isFromCache) {
        boolean isEmpty = resultData == null || (resultData instanceof List && ((List) resultData).isEmpty());
        for (IBaseModelListener listener : listeners) {
            if (isPaging) {
                listener.onLoadFinish(this, resultData, new PagingResult(isEmpty, isRefresh(), !isEmpty));
            } else {
                listener.onLoadFinish(this, resultData);
            }
        }
        if (!isFromCache) {
            if (isPaging && !isEmpty) {
                pageNumber++;
            }
            if (!TextUtils.isEmpty(cachedPreferenceKey) && networkData != null) {
                SharedPreferencesTools.setCommonDataString(cachedPreferenceKey, GsonUtils.toJson(networkData));
            }
            isLoading = false;
        }
    }

    protected void loadFail(String message) {
        isLoading = false;
        for (IBaseModelListener listener : listeners) {
            if (isPaging) {
                listener.onLoadFail(this, message, new PagingResult(true, isRefresh(), false));
            } else {
                listener.onLoadFail(this, message);
            }
        }
    }
}
