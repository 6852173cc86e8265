/*
 * Takes network answers or failures; isFromCache marks replayed stored answers.
 */
package cn.com.elrotor.mobile.base.mvvm.model;

public interface MvvmNetworkObserver<F> {
    void onSuccess(F data, boolean isFromCache);

    void onFailure(Throwable e);
}
