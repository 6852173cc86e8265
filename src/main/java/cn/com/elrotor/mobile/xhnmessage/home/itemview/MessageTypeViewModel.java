package cn.com.elrotor.mobile.xhnmessage.home.itemview;

import androidx.databinding.ObservableField;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/**
 * One message type of the message centre; unreadNum is the badge text, null for none.
 */
public class MessageTypeViewModel extends BaseViewModel {
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> url = new ObservableField<>();
    public ObservableField<String> time = new ObservableField<>();
    public ObservableField<String> content = new ObservableField<>();
    public ObservableField<String> unreadNum = new ObservableField<>();
    public String dType;
    public String id;
}
