/*
 * Binds one interaction row, with avatar, nickname, title, icon, count, content and time, from an
 * InteractViewModel. Seven views are filled; the card found through the related_ll id is handed to
 * the base class but never written here. setViewModel and invalidateAll set bits in mDirtyFlags
 * and request a rebind, and executeBindings snapshots and clears the mask under the object lock
 * before copying every getter result into its view. No field inside the view model is observed, so
 * new values appear only after one of those two calls.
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

public class ItemXwInteractViewBindingImpl extends ItemXwInteractViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // related_ll carries no binding tag, so its id is mapped here to slot 8, letting
        // mapBindings place the card next to the tagged views in slots 0 to 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.com.elrotor.mobile.xiangwen.R.id.related_ll, 8);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * The title, icon and count views are kept as private fields because they are not among the
     * views passed to the base class constructor.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView titleView;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView iconView;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView countView;

    public ItemXwInteractViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots are needed: the root, seven tagged views and the id-mapped card.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemXwInteractViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // The card in slot 8 is the only mapped view whose tag is not cleared here, since it was
        // located through sViewsWithIds by id rather than by tag.
        this.avatarView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.titleView.setTag(null);
        this.iconView = (androidx.appcompat.widget.AppCompatImageView) bindings[6];
        this.iconView.setTag(null);
        this.countView = (androidx.appcompat.widget.AppCompatTextView) bindings[7];
        this.countView.setTag(null);
        this.contentView.setTag(null);
        this.timeView.setTag(null);
        this.nicknameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 replaces the all-ones start value with a single bit inside the 0x3
                // mask, so the first executeBindings fills all seven views.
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
        // Any id other than viewModel is rejected with false, so a caller can tell the variable
        // does not belong to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((cn.com.elrotor.mobile.xiangwen.common.interact.InteractViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.com.elrotor.mobile.xiangwen.common.interact.InteractViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change re-dirties the binding; updated values in the view
        // model appear only after setViewModel or invalidateAll.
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
        cn.com.elrotor.mobile.xiangwen.common.interact.InteractViewModel viewModel = mViewModel;
        java.lang.String viewModelTime = null;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelIcon = null;
        java.lang.String viewModelCount = null;
        java.lang.String viewModelNickname = null;
        java.lang.String viewModelAvatar = null;

        // Either dirty bit causes all seven getters to be read together; a null view model leaves
        // every value null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getContent()
                    viewModelContent = viewModel.getContent();
                    // read viewModel.getTime()
                    viewModelTime = viewModel.getTime();
                    // read viewModel.getTitle()
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.getIcon()
                    viewModelIcon = viewModel.getIcon();
                    // read viewModel.getCount()
                    viewModelCount = viewModel.getCount();
                    // read viewModel.getNickname()
                    viewModelNickname = viewModel.getNickname();
                    // read viewModel.getAvatar()
                    viewModelAvatar = viewModel.getAvatar();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both images go through CommonBindingAdapters, the avatar through loadAvatar and the
            // icon through loadImage, each given the view model's string even when it is null.
            CommonBindingAdapters.loadAvatar(this.avatarView, viewModelAvatar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTitle);
            CommonBindingAdapters.loadImage(this.iconView, viewModelIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countView, viewModelCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, viewModelContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, viewModelTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameView, viewModelNickname);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
