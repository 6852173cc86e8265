/*
 * Receives a model's load outcome; a paged model adds one PagingResult.
 */
package cn.com.elrotor.mobile.base.mvvm.model;

public interface IBaseModelListener<T> {
    void onLoadFinish(MvvmBaseModel model, T data, PagingResult... pagingResult);

    void onLoadFail(MvvmBaseModel model, String message, PagingResult... pagingResult);
}
