package cn.com.elrotor.mobile.base.model;

public interface BaseCallbackInterface<T> {
    void onSuccess(T value);

    void onFailure(T error);

    /**
     * Called once after onSuccess or onFailure.
     */
    void onFinish();
}
