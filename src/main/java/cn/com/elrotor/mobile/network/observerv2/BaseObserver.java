/*
 * Forwards an RxJava stream to an MvvmNetworkObserver. Each value goes to its onSuccess with false
 * as the second argument. Each error reaches onFailure, mapped through ExceptionHandle if it was
 * not already a ResponeThrowable. The subscription is registered with the MvvmBaseModel when one
 * is given.
 */
package cn.com.elrotor.mobile.network.observerv2;

import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.mobile.base.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.mobile.network.errorhandler.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands a request's answer to an MvvmNetworkObserver; errors arrive as ExceptionHandle's
 * ResponeThrowable, so their message is the mapped one.
 */
public class BaseObserver<T> implements Observer<T> {
    private final MvvmBaseModel baseModel;
    private final MvvmNetworkObserver<T> mvvmNetworkObserver;

    public BaseObserver(MvvmBaseModel baseModel, MvvmNetworkObserver<T> mvvmNetworkObserver) {
        this.baseModel = baseModel;
        this.mvvmNetworkObserver = mvvmNetworkObserver;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (baseModel != null) {
            baseModel.addDisposable(d);
        }
    }

    @Override
    public void onNext(T t) {
        mvvmNetworkObserver.onSuccess(t, false);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ExceptionHandle.ResponeThrowable) {
            mvvmNetworkObserver.onFailure(e);
        } else {
            mvvmNetworkObserver.onFailure(ExceptionHandle.handleException(e));
        }
    }

    /**
     * Completion is not passed on, so the receiver only ever sees values and errors.
     */
    @Override
    public void onComplete() {
    }
}
