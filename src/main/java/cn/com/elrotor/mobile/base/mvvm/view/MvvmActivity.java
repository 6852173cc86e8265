package cn.com.elrotor.mobile.base.mvvm.view;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import java.util.List;

import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;

/**
 * A screen showing the list its view model loads; one that finishes before onCreate (a login gate)
 * sets up and loads nothing.
 * <p>
 * onCreate: the data-bound layout {@link #getLayoutId()}, the status bar, the view model from
 * {@link #createViewModel()}, {@link #onViewCreated()} (where the screen sets up its views and
 * usually calls initTips), then the observers and the first load
 * ({@code viewModel.getCachedDataAndLoad()}), with the loading tip shown when initTips was called.
 * <ul>
 * <li>a new list: {@code onNetworkResponded(list, true)}; an empty list then shows the empty
 * view;</li>
 * <li>a failure: {@code onNetworkResponded(null, false)}; then the error view when nothing is
 * shown yet, or a toast when the screen already shows data.</li>
 * </ul>
 */
public abstract class MvvmActivity<V extends ViewDataBinding, VM extends MvvmBaseViewModel, D>
        extends BaseSlideBackActivity {

    /** The binding of getLayoutId(); null when the layout has no binding class. */
    public V viewDataBinding;
    public VM viewModel;

    public abstract int getLayoutId();

    public abstract VM createViewModel();

    /**
     * @param sender        the whole list (all pages so far) when isDataUpdated, else null
     * @param isDataUpdated true for new data, false after a failure
     */
    public abstract void onNetworkResponded(List<D> sender, boolean isDataUpdated);

    /** Called once the layout is set and the view model made, before the first load. */
    public abstract void onViewCreated();

    public abstract String getFragmentTag();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        viewDataBinding = DataBindingUtil.setContentView(this, getLayoutId());
        View root;
        if (viewDataBinding != null) {
            viewDataBinding.setLifecycleOwner(this);
            root = viewDataBinding.getRoot();
        } else {
            Log.w(getFragmentTag(), "no binding class for layout "
                    + getResources().getResourceEntryName(getLayoutId()) + "; viewDataBinding is null");
            ViewGroup content = findViewById(android.R.id.content);
            root = content.getChildCount() > 0 ? content.getChildAt(0) : content;
        }
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, root);
        viewModel = createViewModel();
        onViewCreated();

        viewModel.dataList.observe(this, (Observer<List<D>>) list -> {
            onNetworkResponded(list, true);
            if (list == null || list.isEmpty()) {
                showNoData();
            }
        });
        viewModel.errorMessage.observe(this, (Observer<String>) message -> {
            onNetworkResponded(null, false);
            List<D> shown = (List<D>) viewModel.dataList.getValue();
            showError(shown == null || shown.isEmpty(), message);
        });
        showLoading(true);
        viewModel.getCachedDataAndLoad();
    }
}
