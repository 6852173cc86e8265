/*
 * Abstract binding for one message-type item. It has no view fields and one bindable
 * MessageTypeViewModel, which MessageTypeViewBindingImpl sets and binds.
 */
package cn.com.elrotor.mobile.xhnmessage.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xhnmessage.home.itemview.MessageTypeViewModel;

public abstract class MessageTypeViewBinding extends ViewDataBinding {
    @Bindable
    protected MessageTypeViewModel mViewModel;

    protected MessageTypeViewBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(@Nullable MessageTypeViewModel viewModel);
}
