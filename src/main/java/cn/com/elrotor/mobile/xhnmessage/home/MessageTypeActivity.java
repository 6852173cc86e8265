/*
 * Shows the message center: two fixed entries bound to the view model's first and second item
 * models, a list of the remaining message types, a banner asking the user to turn on
 * notifications, and a mark-all-read button. onCreate inflates the layout, sends every click to
 * onClick and observes the view model's items and unreadCount, so the adapter and the button
 * update whenever the model posts new values. onResume asks the view model to refresh each time
 * the page returns to the foreground. onClick tells the clicked views apart by comparing view ids
 * with the bound views.
 */
package cn.com.elrotor.mobile.xhnmessage.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.elrotor.mobile.base.activity.BaseMvpActivity;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.presenter.BasePresenterInterface;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.xhnmessage.R;
import cn.com.elrotor.mobile.xhnmessage.databinding.ActivityMessageTypeListv2Binding;
import cn.com.elrotor.mobile.xhnmessage.home.utils.MessageTypeUtil;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

/**
 * 消息中心页
 */
@Route(path = "/xhnmessage/xhn_message_center")
public class MessageTypeActivity extends BaseMvpActivity implements View.OnClickListener, Observer<List<BaseViewModel>> {
    /**
     * 标记不再提醒开启通知
     */
    public static String dontPromptNotificationKey = "dont_prompt_notification_pref_key";
    /**
     * Set in onCreate; onClick compares ids against its views, so clicks only work after onCreate
     * has run.
     */
    private ActivityMessageTypeListv2Binding binding;

    MessageTypeListRecyclerViewAdapter adapter = new MessageTypeListRecyclerViewAdapter();
    private MessageTypeListViewModel viewModel;

    public MessageTypeActivity() {
        // Building the view model here runs its constructor, which registers it with its models
        // and calls getCachedDataAndLoad before onCreate binds anything.
        viewModel = new MessageTypeListViewModel();
    }

    @Override
    protected BasePresenterInterface createPresenter() {
        return super.createPresenter();
    }

    /**
     * Observer for viewModel.items; that list holds only the message types after the first two,
     * since the fixed items show those.
     */
    @Override
    public void onChanged(List<BaseViewModel> vms) {
        adapter.setItems(vms);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == binding.back.getId()) {
            finish();
        } else if (view.getId() == binding.firstItem.getId()) {
            //点击第一个item
            MessageTypeUtil.openMessage(viewModel.firstItemViewModel.dType,viewModel.firstItemViewModel.url.get(),viewModel.firstItemViewModel.id);
        } else if (view.getId() == binding.secondItem.getId()) {
            //点击第二个item
            MessageTypeUtil.openMessage(viewModel.secondItemViewModel.dType,viewModel.secondItemViewModel.url.get(),viewModel.secondItemViewModel.id);
        }else if (view.getId() == binding.btnDontPrompt.getId()) {
            //不再提醒
            SharedPreferencesTools.setCommonDataString(dontPromptNotificationKey, "true");
            // The flag is stored as "true", and onCreate shows the banner only while the stored
            // value equals "false" (the default when never set), so the banner stays hidden on
            // later visits.
            binding.notificationTipLayout.setVisibility(View.GONE);
        }else if (view.getId() == binding.btnOpenNotification.getId()) {
            //去开启通知
            Intent localIntent = new Intent();
            // SDK above 25 passes the package in the standard app-package extra; 21 to 25 uses the
            // app_package and app_uid extras; older versions open the app details screen through a
            // package: URI instead.
            if (Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.N_MR1){
                localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                localIntent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                localIntent.putExtra("app_package", getPackageName());
                localIntent.putExtra("app_uid", getApplicationInfo().uid);
            } else {
                localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                localIntent.setData(Uri.parse("package:" + getPackageName()));
                localIntent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
            }
            startActivity(localIntent);
        }else if (view.getId() == binding.btnMarkAllRead.getId()) {
            //全部标为已读
            viewModel.markAllRead();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data binding inflates the layout and sets it as content; the status bar call after it
        // needs the binding's root view.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_message_type_listv2);
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, binding.getRoot());
        binding.back.setOnClickListener(this);
        binding.setViewModel(viewModel);
        //第一个item点击事件
        binding.firstItem.setOnClickListener(this);
        //第二个item点击事件
        binding.secondItem.setOnClickListener(this);
        //收到的消息recycleview
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        viewModel.items.observe(this, this);
        //不再提醒
        binding.btnDontPrompt.setOnClickListener(this);
        // The banner is shown only when the push setting is on, the system reports notifications
        // disabled, and the user has not chosen to stop the reminder; otherwise it keeps the
        // visibility set in the layout.
        if(SharedPreferencesTools.getPushEnable()){
            /**
             * 通知未开启 且用户没有在该页面点击过不再提醒
             */
            if(!NotificationManagerCompat.from(BaseApplication.INSTANCE).areNotificationsEnabled()
                    && "false".equalsIgnoreCase(SharedPreferencesTools.getCommonDataString(dontPromptNotificationKey,"false"))){
                binding.notificationTipLayout.setVisibility(View.VISIBLE);
            }
        }
        //去开启推送
        binding.btnOpenNotification.setOnClickListener(this);
        //全部标为已读
        binding.btnMarkAllRead.setOnClickListener(this);
        // A null count, as before the first load finishes, or zero hides the button; a count of 3
        // shows it.
        viewModel.unreadCount.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer count) {
                if (count != null && count > 0) {
                    binding.btnMarkAllRead.setVisibility(View.VISIBLE);
                } else {
                    binding.btnMarkAllRead.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the type list on every resume, so unread counts are fetched again after the user
        // returns from an opened message.
        viewModel.refresh();
    }
}
