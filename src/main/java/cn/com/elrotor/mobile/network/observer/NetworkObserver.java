/*
 * Turns an RxJava Observer into three callbacks for a subclass to implement. The subscription's
 * Disposable is handed to the BaseModel given at construction, when there is one, so that model
 * can dispose of it. Each value is passed to onSuccess as it arrives. An error is first normalised
 * through ExceptionHandle and then copied into a fresh BaseBean.
 */
package cn.com.elrotor.mobile.network.observer;

import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.network.beans.BaseBean;
import cn.com.elrotor.mobile.network.errorhandler.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands a request's answer to onSuccess, or its error as a BaseBean (code and message from
 * ExceptionHandle) to onFailure; onFinish follows either.
 */
public abstract class NetworkObserver<T> implements Observer<T> {
    private final BaseModel baseModel;

    public NetworkObserver(BaseModel baseModel) {
        this.baseModel = baseModel;
    }

    public abstract void onSuccess(T value);

    public abstract void onFailure(BaseBean error);

    public abstract void onFinish();

    @Override
    public void onSubscribe(Disposable d) {
        // A null model is allowed; the Disposable is then registered nowhere from this class.
        if (baseModel != null) {
            baseModel.addDisposable(d);
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // An error that ExceptionHandle already mapped is used as it is; any other is mapped
        // first, so code and message always come from a ResponeThrowable.
        ExceptionHandle.ResponeThrowable responeThrowable = e instanceof ExceptionHandle.ResponeThrowable
                ? (ExceptionHandle.ResponeThrowable) e : ExceptionHandle.handleException(e);
        BaseBean error = new BaseBean();
        error.stateCode = responeThrowable.code;
        error.message = responeThrowable.message;
        onFailure(error);
        // onFinish must be called here because RxJava never calls onComplete after onError, so
        // this is the only way it runs on failure.
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}
