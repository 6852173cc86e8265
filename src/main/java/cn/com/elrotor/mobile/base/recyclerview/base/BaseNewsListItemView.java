package cn.com.elrotor.mobile.base.recyclerview.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/**
 * A list row made of a data-bound layout: the constructor inflates {@link #setViewLayoutId()}
 * into this full-width LinearLayout; {@link #setData} binds a view model; a tap on the layout's
 * root goes to {@link #onRootClick(View)}.
 */
public abstract class BaseNewsListItemView<B extends ViewDataBinding, VM extends BaseViewModel>
        extends LinearLayout {

    protected B dataBinding;
    protected VM viewModel;

    public BaseNewsListItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int layoutId = setViewLayoutId();
        dataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, this, false);
        if (dataBinding == null) {
            throw new IllegalStateException("no data binding for layout "
                    + getResources().getResourceEntryName(layoutId)
                    + " (its root needs android:tag=\"layout/<name>_0\" and a <Name>BindingImpl class)");
        }
        addView(dataBinding.getRoot());
        dataBinding.getRoot().setOnClickListener(this::onRootClick);
    }

    /** The layout of the row (a data-bound layout). */
    public abstract int setViewLayoutId();

    /** A tap on the row's root view. */
    public abstract void onRootClick(View view);

    /** Puts data into the binding (e.g. {@code dataBinding.setViewModel(data)}). */
    public abstract void setDataToView(VM data);

    /** Keeps data in {@link #viewModel}, binds it and runs the bindings at once. */
    public void setData(VM data) {
        viewModel = data;
        setDataToView(data);
        dataBinding.executePendingBindings();
    }

    public B getDataBinding() {
        return dataBinding;
    }

    public VM getViewModel() {
        return viewModel;
    }
}
