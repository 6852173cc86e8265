/*
 * Binds one comment row: four views inside a root LinearLayout are taken from the inflated layout,
 * and a single XiangWenCommentViewModel supplies their text and avatar. State lives in the
 * mDirtyFlags bit mask. setViewModel and invalidateAll set bits and request a rebind, and
 * executeBindings later takes and clears the mask under the object lock before pushing values into
 * the views. Nothing inside the view model is observed, so a changed value shows only after
 * setViewModel or invalidateAll is called again.
 */
package cn.com.elrotor.mobile.xiangwen.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.common.databinding.CommonBindingAdapters;
import cn.com.elrotor.mobile.xiangwen.BR;

public class ItemXwCommentViewBindingImpl extends ItemXwCommentViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public ItemXwCommentViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a five-slot array from the views' binding tags;
        // slot 0 is the root layout and slots 1 to 4 are the avatar and the three text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemXwCommentViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // Tags are cleared once each view sits in its slot; setRootTag then ties the root to this
        // binding, and invalidateAll schedules the first full bind.
        this.avatarView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timeView.setTag(null);
        this.nicknameView.setTag(null);
        this.contentView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 rather than OR-ing replaces the all-ones start value; the bit
                // still falls inside the 0x3 mask, so the next executeBindings refreshes every
                // view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((cn.com.elrotor.mobile.xiangwen.comment.view.XiangWenCommentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.com.elrotor.mobile.xiangwen.comment.view.XiangWenCommentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change event ever marks this binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelContent = null;
        cn.com.elrotor.mobile.xiangwen.comment.view.XiangWenCommentViewModel viewModel = mViewModel;
        java.lang.String viewModelCreate_time = null;
        java.lang.String viewModelSummary = null;
        java.lang.String viewModelNickname = null;

        // Bit 0x1 (new view model) or 0x2 (full invalidation) triggers the reads; with a null view
        // model every string stays null, so the text views are cleared.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getContent()
                    viewModelContent = viewModel.getContent();
                    // read viewModel.create_time
                    viewModelCreate_time = viewModel.getCreate_time();
                    // read viewModel.summary
                    viewModelSummary = viewModel.getSummary();
                    // read viewModel.nickname
                    viewModelNickname = viewModel.getNickname();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The avatar image is loaded from the view model's summary value, not from a field of
            // its own.
            CommonBindingAdapters.loadAvatar(this.avatarView, viewModelSummary);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, viewModelCreate_time);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameView, viewModelNickname);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, viewModelContent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
