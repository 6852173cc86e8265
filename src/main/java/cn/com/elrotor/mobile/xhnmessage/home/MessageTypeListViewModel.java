/*
 * Keeps the message center state: the first two message types fill fixed item models, the rest go
 * into items, and unreadCount carries the total. The list model and the read status model both
 * report to this one listener, and onLoadFinish tells them apart by type. A finished read update
 * triggers a list refresh, and a finished list load rebuilds the item models.
 */
package cn.com.elrotor.mobile.xhnmessage.home;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.mvvm.model.IBaseModelListener;
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.mobile.base.mvvm.model.PagingResult;
import cn.com.elrotor.mobile.base.util.DateUtil;
import cn.com.elrotor.mobile.xhnmessage.home.itemview.MessageTypeViewModel;
import cn.com.elrotor.mobile.xhnmessage.home.utils.UpdateMessageTypeReadStatusModel;

import java.util.ArrayList;
import java.util.List;

public class MessageTypeListViewModel extends ViewModel implements IBaseModelListener<Object> {

    /**
     * These instances are filled in place on each load and bound by the activity's layout, rather
     * than being replaced.
     */
    public MessageTypeViewModel firstItemViewModel = new MessageTypeViewModel();
    public MessageTypeViewModel secondItemViewModel = new MessageTypeViewModel();

    public MutableLiveData<List<BaseViewModel>> items = new MutableLiveData<>();

    public MutableLiveData<Integer> unreadCount = new MutableLiveData<>();

    private MessageTypeListModel listModel = new MessageTypeListModel();
    private UpdateMessageTypeReadStatusModel readStatusModel = new UpdateMessageTypeReadStatusModel();

    public MessageTypeListViewModel() {
        // The empty list must exist before loading starts, because onLoadFinish clears and adds to
        // items.getValue().
        items.setValue(new ArrayList<>());
        listModel.register(this);
        listModel.getCachedDataAndLoad();
        readStatusModel.register(this);
    }

    public void markTypeRead(String typeId) {
        readStatusModel.markTypeRead(typeId);
    }

    public void markAllRead() {
        readStatusModel.markAllRead();
    }

    public void refresh() {
        listModel.refresh();
    }

    @Override
    public void onLoadFail(MvvmBaseModel model, String msg, PagingResult... extraPageResult) {
        // Only read status failures reach the user, as a toast and only with a non-empty message;
        // list load failures are ignored here.
        if (model instanceof UpdateMessageTypeReadStatusModel) {
            if(!TextUtils.isEmpty(msg)){
                Toast.makeText(BaseApplication.INSTANCE, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onLoadFinish(MvvmBaseModel model, Object dataInList, PagingResult... extraPageResult) {
        // A successful read update carries no list, so the list is reloaded to pick up new unread
        // counts; this runs before the null check.
        if (model instanceof UpdateMessageTypeReadStatusModel) {
            listModel.refresh();
            return;
        }
        if (dataInList == null) {
            return;
        }
        if (model instanceof MessageTypeListModel) {
            MessageTypeListBean.Data data = (MessageTypeListBean.Data) dataInList;
            unreadCount.postValue(data.totalUnread);
            items.getValue().clear();
            MessageTypeViewModel vm;
            for (MessageTypeListBean.TypeList typeList : data.list) {
                // Position 0 fills firstItemViewModel, position 1 fills secondItemViewModel, and
                // each later type gets a new model appended to items; with four types, items ends
                // up holding two.
                if (data.list.indexOf(typeList) == 0) {
                    vm = firstItemViewModel;
                } else if (data.list.indexOf(typeList) == 1) {
                    vm = secondItemViewModel;
                } else {
                    vm = new MessageTypeViewModel();
                    items.getValue().add(vm);
                }
                if (vm != null) {
                    vm.title.set(typeList.title);
                    vm.url.set(typeList.url);
                    // 原始数据如果是毫秒数，则需要/1000。原始数据如果是秒数，则直接传入
                    vm.time.set(TextUtils.isEmpty(typeList.time) ? "" : DateUtil.getDateToDayString(Long.parseLong(typeList.time) / 1000));
                    vm.content.set(TextUtils.isEmpty(typeList.content) ? "" : typeList.content);
                    vm.dType = String.valueOf(typeList.type);
                    vm.id = String.valueOf(typeList.id);
                    //气泡右上角显示数字角标,没有计数则隐藏
                    if (typeList.unreadNum != null && typeList.unreadNum > 0) {
                        //小于100，右上角显示实际未读个数，超过99则角标固定显示"99+"
                        if(typeList.unreadNum < 100){
                            vm.unreadNum.set(String.valueOf(typeList.unreadNum));
                        } else {
                            vm.unreadNum.set("99+");
                        }
                    } else {
                        vm.unreadNum.set(null);
                    }
                }
            }
            // Posting the same list instance again makes the activity's observer hand it to the
            // adapter.
            items.postValue(items.getValue());
        }
    }
}
