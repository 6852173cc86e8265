package cn.com.elrotor.mobile.base.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.elrotor.mobile.base.presenter.BasePresenterInterface;

/**
 * A screen with an optional presenter: onCreate keeps what {@link #createPresenter()} returns
 * (null by default) in {@link #mPresenter}.
 */
public class BaseMvpActivity extends AppCompatActivity {
    protected BasePresenterInterface mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    protected BasePresenterInterface createPresenter() {
        return null;
    }
}
