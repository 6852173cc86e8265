/*
 * Binds one MessageTypeViewModel to the item layout's four TextViews. The constructor takes the
 * views from a 5-slot array made by mapBindings, where slot 0 is the root, and marks the binding
 * dirty. Each executeBindings pass registers the model's four fields again. A change in any of
 * them therefore sets the dirty bit through onFieldChange and leads to another pass that copies
 * all four texts and shows the badge only when it has a value.
 */
package cn.com.elrotor.mobile.xhnmessage.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.com.elrotor.mobile.xhnmessage.home.itemview.MessageTypeViewModel;
import cn.com.elrotor.mobile.xiangwen.BR;

/**
 * Title, unread badge, time and content (slots 1 to 4); the four ObservableFields are local fields 0 to 3.
 */
public class MessageTypeViewBindingImpl extends MessageTypeViewBinding {
    /**
     * Index i holds slot i + 1 and must stay in the same order as the fields array in
     * executeBindings; reordering one without the other puts texts into the wrong views.
     */
    private final TextView[] itemViews = new TextView[4];

    public MessageTypeViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private MessageTypeViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4);
        ((View) bindings[0]).setTag(null);
        for (int i = 0; i < 4; i++) {
            itemViews[i] = (TextView) bindings[i + 1];
            itemViews[i].setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((MessageTypeViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable MessageTypeViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is not checked, so a change to any one field rebinds all four texts.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Returning true makes the base class request a rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        MessageTypeViewModel item = mViewModel;
        // A null model gives four null fields. updateRegistration with null drops any listener
        // from an earlier model, and every text is set to null.
        ObservableField<?>[] fields = item == null ? new ObservableField<?>[4]
                : new ObservableField<?>[]{item.title, item.unreadNum, item.time, item.content};
        for (int i = 0; i < 4; i++) {
            updateRegistration(i, fields[i]);
            // The value is cast to String, matching the ObservableField<String> fields of the
            // model.
            TextViewBindingAdapter.setText(itemViews[i], fields[i] == null ? null : (String) fields[i].get());
        }
        // For example, unreadNum holding "3" shows the badge, while null hides it with GONE so it
        // takes no space.
        itemViews[1].setVisibility(fields[1] == null || fields[1].get() == null ? View.GONE : View.VISIBLE);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
