/*
 * Concrete binding for the message-type list screen. mapBindings walks the inflated layout once
 * and fills a 9-slot array: slot 0 is the root, slots 1 and 2 are the bindings of the two included
 * message_type_view layouts, and slots 3 to 8 are the views with ids. The constructor hands these
 * to the base class, keeps the two included bindings and marks everything dirty. Each
 * executeBindings pass passes the screen model's firstItemViewModel and secondItemViewModel down
 * to those bindings and then runs them.
 */
package cn.com.elrotor.mobile.xhnmessage.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.xhnmessage.R;
import cn.com.elrotor.mobile.xhnmessage.home.MessageTypeListViewModel;
import cn.com.elrotor.mobile.xiangwen.BR;

/**
 * firstItem and secondItem are included message_type_views (slots 1 and 2) bound to the header items.
 */
public class ActivityMessageTypeListv2BindingImpl extends ActivityMessageTypeListv2Binding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The 9 must match the slot count given to mapBindings. setIncludes on index 0 says that
        // both includes sit inside the root and land in slots 1 and 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"message_type_view", "message_type_view"},
                new int[]{1, 2}, new int[]{R.layout.message_type_view, R.layout.message_type_view});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the bindings array; for example, R.id.back goes to 3, which
        // the private constructor casts to ImageView.
        sViewsWithIds.put(R.id.back, 3);
        sViewsWithIds.put(R.id.btnMarkAllRead, 4);
        sViewsWithIds.put(R.id.notificationTipLayout, 5);
        sViewsWithIds.put(R.id.btnDontPrompt, 6);
        sViewsWithIds.put(R.id.btnOpenNotification, 7);
        sViewsWithIds.put(R.id.recyclerView, 8);
    }

    private final MessageTypeViewBinding firstBinding;
    private final MessageTypeViewBinding secondBinding;

    public ActivityMessageTypeListv2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityMessageTypeListv2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because this binding registers no ObservableField of its own,
        // which is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[7]
            , (LinearLayout) ((MessageTypeViewBinding) bindings[1]).getRoot()
            , (LinearLayout) bindings[5]
            , (RecyclerView) bindings[8]
            , (LinearLayout) ((MessageTypeViewBinding) bindings[2]).getRoot()
            );
        ((View) bindings[0]).setTag(null);
        // These are kept so that executeBindings can give them their models; the base class holds
        // only their root views.
        firstBinding = (MessageTypeViewBinding) bindings[1];
        secondBinding = (MessageTypeViewBinding) bindings[2];
        // Tags the root with this binding so that the binding can be found again from the root
        // view.
        setRootTag(root);
        // Marks the binding dirty so that a first pass runs even if no screen model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single dirty bit is used: any change rebinds everything, and this replaces the
            // initial all-ones value.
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
        // Only the viewModel variable is known; any other id returns false so the caller can tell
        // it was not set.
        if (BR.viewModel == variableId) {
            // A value that is not a MessageTypeListViewModel throws ClassCastException here.
            setViewModel((MessageTypeListViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable MessageTypeListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // requestRebind only schedules the pass; executeBindings runs later, not inside this call.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the model is read, so a setViewModel that arrives
            // during the pass marks the binding dirty again instead of being lost.
            mDirtyFlags = 0;
        }
        MessageTypeListViewModel viewModel = mViewModel;
        // With a null screen model the included bindings keep whatever models they had before, and
        // they are still executed below.
        if (viewModel != null) {
            firstBinding.setViewModel(viewModel.firstItemViewModel);
            secondBinding.setViewModel(viewModel.secondItemViewModel);
        }
        // Runs the included bindings now so their views update in the same pass as this screen.
        executeBindingsOn(firstBinding);
        executeBindingsOn(secondBinding);
    }

    /**
     * Starts as all ones; invalidateAll in the constructor narrows it to the single bit 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
