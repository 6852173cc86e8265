/*
 * Abstract binding for the message-type list screen. It holds the layout's id-carrying views,
 * fixed at construction, and one bindable screen model. ActivityMessageTypeListv2BindingImpl
 * supplies the views and implements setViewModel.
 */
package cn.com.elrotor.mobile.xhnmessage.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.xhnmessage.home.MessageTypeListViewModel;

public abstract class ActivityMessageTypeListv2Binding extends ViewDataBinding {
    public final ImageView back;
    public final TextView btnDontPrompt;
    public final TextView btnMarkAllRead;
    public final TextView btnOpenNotification;
    /**
     * firstItem and secondItem are only the root views of included layouts; the implementation
     * keeps the bindings of those layouts.
     */
    public final LinearLayout firstItem;
    public final LinearLayout notificationTipLayout;
    public final RecyclerView recyclerView;
    public final LinearLayout secondItem;
    @Bindable
    protected MessageTypeListViewModel mViewModel;

    /**
     * localFieldCount is the number of observable fields this binding watches; the implementation
     * passes 0.
     */
    protected ActivityMessageTypeListv2Binding(Object bindingComponent, View root, int localFieldCount,
            ImageView back, TextView btnDontPrompt, TextView btnMarkAllRead, TextView btnOpenNotification,
            LinearLayout firstItem, LinearLayout notificationTipLayout, RecyclerView recyclerView,
            LinearLayout secondItem) {
        super(bindingComponent, root, localFieldCount);
        this.back = back;
        this.btnDontPrompt = btnDontPrompt;
        this.btnMarkAllRead = btnMarkAllRead;
        this.btnOpenNotification = btnOpenNotification;
        this.firstItem = firstItem;
        this.notificationTipLayout = notificationTipLayout;
        this.recyclerView = recyclerView;
        this.secondItem = secondItem;
    }

    /**
     * Accepts null; the implementation stores the model and schedules a rebind rather than binding
     * at once.
     */
    public abstract void setViewModel(@Nullable MessageTypeListViewModel viewModel);
}
