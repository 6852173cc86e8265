/*
 * Abstract binding for a comment item that exposes its avatar, content, nickname and time views as
 * non-null fields and keeps one bindable XiangWenCommentViewModel. The subclass constructor hands
 * in the views it found; setViewModel is left to that subclass, while getViewModel returns the
 * stored field, which is null until something sets it.
 */
package cn.com.elrotor.mobile.xiangwen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xiangwen.comment.view.XiangWenCommentViewModel;

public abstract class ItemXwCommentViewBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView avatarView;
    @NonNull
    public final AppCompatTextView contentView;
    @NonNull
    public final AppCompatTextView nicknameView;
    @NonNull
    public final AppCompatTextView timeView;

    @Bindable
    protected XiangWenCommentViewModel mViewModel;

    protected ItemXwCommentViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView avatarView, AppCompatTextView contentView,
            AppCompatTextView nicknameView, AppCompatTextView timeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.contentView = contentView;
        this.nicknameView = nicknameView;
        this.timeView = timeView;
    }

    public abstract void setViewModel(@Nullable XiangWenCommentViewModel viewModel);

    @Nullable
    public XiangWenCommentViewModel getViewModel() {
        return mViewModel;
    }
}
