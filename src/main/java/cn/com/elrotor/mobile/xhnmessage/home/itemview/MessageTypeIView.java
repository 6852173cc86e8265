/*
 * List row for one message type after the first two: it binds a MessageTypeViewModel to the
 * message_type_view layout and, when tapped, opens the message the same way the activity's fixed
 * items do, using the model's type, url and id.
 */
package cn.com.elrotor.mobile.xhnmessage.home.itemview;

import android.content.Context;
import android.view.View;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.xhnmessage.R;
import cn.com.elrotor.mobile.xhnmessage.databinding.MessageTypeViewBinding;
import cn.com.elrotor.mobile.xhnmessage.home.utils.MessageTypeUtil;

/**
 * 单个消息类型IView
 */

public class MessageTypeIView extends BaseNewsListItemView<MessageTypeViewBinding, MessageTypeViewModel> {
    public MessageTypeIView(Context context) {
        super(context);
    }

    @Override
    public void onRootClick(View rootView) {
        MessageTypeUtil.openMessage(viewModel.dType,viewModel.url.get(),viewModel.id);

    }

    @Override
    public int setViewLayoutId() {
        return R.layout.message_type_view;
    }

    @Override
    public void setDataToView(MessageTypeViewModel data) {
        dataBinding.setViewModel(data);
    }
}
