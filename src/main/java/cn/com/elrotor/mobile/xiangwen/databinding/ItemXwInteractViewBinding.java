/*
 * Abstract binding for an interaction item that exposes the avatar, detail card, content, nickname
 * and time views handed in by its subclass and keeps one bindable InteractViewModel. Unlike the
 * comment binding it has no public getter for the model and no nullness annotations on its views,
 * and setViewModel is left to the subclass.
 */
package cn.com.elrotor.mobile.xiangwen.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xiangwen.common.interact.InteractViewModel;

public abstract class ItemXwInteractViewBinding extends ViewDataBinding {
    public final AppCompatImageView avatarView;
    public final CardView btnDetail;
    public final AppCompatTextView contentView;
    public final AppCompatTextView nicknameView;
    public final AppCompatTextView timeView;
    @Bindable
    protected InteractViewModel mViewModel;

    protected ItemXwInteractViewBinding(Object bindingComponent, View root, int localFieldCount,
            AppCompatImageView avatarView, CardView btnDetail, AppCompatTextView contentView,
            AppCompatTextView nicknameView, AppCompatTextView timeView) {
        super(bindingComponent, root, localFieldCount);
        this.avatarView = avatarView;
        this.btnDetail = btnDetail;
        this.contentView = contentView;
        this.nicknameView = nicknameView;
        this.timeView = timeView;
    }

    public abstract void setViewModel(@Nullable InteractViewModel viewModel);
}
