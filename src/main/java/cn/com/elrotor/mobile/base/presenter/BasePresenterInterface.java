package cn.com.elrotor.mobile.base.presenter;

/**
 * A screen's presenter (see BaseMvpActivity.createPresenter).
 */
public interface BasePresenterInterface {
}
