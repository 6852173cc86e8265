/*
 * Static helpers for opening a message and marking one message read. openMessage forwards to
 * MessageUtil.openMessage with an empty second argument and false. markItemRead sends a mode-3
 * request through one shared read status model. That model's listener is registered once in the
 * static block when the class loads and only logs the outcome.
 */
package cn.com.elrotor.mobile.xhnmessage.home.utils;

import android.util.Log;

import cn.com.elrotor.mobile.base.mvvm.model.IBaseModelListener;
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.mobile.base.mvvm.model.PagingResult;
import cn.com.elrotor.mobile.common.message.MessageUtil;
import cn.com.elrotor.mobile.network.beans.BaseBean;

public class MessageTypeUtil {
    /**
     * Shared by all callers, so each markItemRead overwrites the request fields set by the
     * previous call.
     */
    private static UpdateMessageTypeReadStatusModel readStatusModel = new UpdateMessageTypeReadStatusModel();
    private static IBaseModelListener<BaseBean> readStatusListener = new IBaseModelListener<BaseBean>() {
        @Override
        public void onLoadFinish(MvvmBaseModel model, BaseBean baseBean, PagingResult... extraPageResult) {
            Log.e("UpdateMessagesRead","Update message read status successfully.");
        }

        @Override
        public void onLoadFail(MvvmBaseModel model, String msg, PagingResult... extraPageResult) {
            Log.e("UpdateMessagesRead","Status:"+msg);
        }
    };
    static {
        readStatusModel.register(readStatusListener);
    }

    public static void openMessage(String dType,String openUrl,String id){
        MessageUtil.openMessage(dType, "", openUrl, id, false);
    }

    public static void markItemRead(String messageUid){
        readStatusModel.markItemRead(messageUid);
    }
}
