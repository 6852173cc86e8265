package cn.com.elrotor.mobile.base.model;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A model whose requests answer through callbacks; it keeps their subscriptions so that they can be
 * cancelled together.
 */
public class BaseModel {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    public void cancel() {
        compositeDisposable.clear();
    }
}
