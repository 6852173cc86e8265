package cn.com.elrotor.mobile.base.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.xiangwen.R;

/**
 * The base of the module's screens: the common title bar and the loading / empty / error tips.
 * (Swipe-to-finish, which the name recalls, is not done.)
 */
public class BaseSlideBackActivity extends AppCompatActivity {
    private static final String TAG = "BaseSlideBackActivity";

    /** initCommonTitleBar flag: show the right text (common_right_text). */
    public static final int TITLE_SHOW_RIGHT_TEXT = 0x01;
    /** initCommonTitleBar flag: show the right icon (common_right_icon). */
    public static final int TITLE_SHOW_RIGHT_ICON = 0x02;
    /** initCommonTitleBar flag: show the back button (common_left). */
    public static final int TITLE_SHOW_LEFT = 0x04;

    /** This activity. */
    protected Context mContext = this;

    /** Made by initTips; null until then (the tips methods do nothing without it). */
    protected DefaultTipsHelper mTipsHelper;

    /**
     * Fills the title bar that the layout includes ({@code <include layout="@layout/common_title_bar"/>}).
     *
     * @param title        the text of common_title
     * @param leftIconRes  the icon of common_left; 0 keeps the back arrow
     * @param rightIconRes the icon of common_right_icon; 0 = none
     * @param rightTextRes the string of common_right_text; 0 = none
     * @param flags        which buttons show: {@link #TITLE_SHOW_LEFT} (0x04),
     *                     {@link #TITLE_SHOW_RIGHT_ICON} (0x02), {@link #TITLE_SHOW_RIGHT_TEXT} (0x01)
     * @param listener     gets the clicks of the shown buttons (common_left, common_right_icon,
     *                     common_right_text)
     */
    public void initCommonTitleBar(String title, int leftIconRes, int rightIconRes, int rightTextRes,
                                   int flags, View.OnClickListener listener) {
        TextView titleView = findViewById(R.id.common_title);
        if (titleView == null) {
            Log.w(TAG, getClass().getSimpleName()
                    + ": no common_title in the layout; include @layout/common_title_bar");
            return;
        }
        titleView.setText(title == null ? "" : title);

        ImageView left = findViewById(R.id.common_left);
        if (left != null) {
            if (leftIconRes != 0) {
                left.setImageResource(leftIconRes);
            }
            showButton(left, (flags & TITLE_SHOW_LEFT) != 0, listener);
        }
        ImageView rightIcon = findViewById(R.id.common_right_icon);
        if (rightIcon != null) {
            if (rightIconRes != 0) {
                rightIcon.setImageResource(rightIconRes);
            }
            showButton(rightIcon, (flags & TITLE_SHOW_RIGHT_ICON) != 0, listener);
        }
        TextView rightText = findViewById(R.id.common_right_text);
        if (rightText != null) {
            if (rightTextRes != 0) {
                rightText.setText(rightTextRes);
            }
            showButton(rightText, (flags & TITLE_SHOW_RIGHT_TEXT) != 0, listener);
        }
    }

    private static void showButton(View view, boolean shown, View.OnClickListener listener) {
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
        view.setOnClickListener(shown ? listener : null);
    }

    /* ------------------------------------------------------------------ tips */

    /** Tips over target; the error view's retry calls refreshListener. */
    public void initTips(View target, DefaultTipsHelper.RefreshListener refreshListener) {
        mTipsHelper = new DefaultTipsHelper(target, getNoDataResID(), refreshListener, null, false);
    }

    /** As above; a tap on the empty view calls noDataListener. */
    public void initTips(View target, DefaultTipsHelper.RefreshListener refreshListener,
                         DefaultTipsHelper.NoDataListener noDataListener) {
        mTipsHelper = new DefaultTipsHelper(target, getNoDataResID(), refreshListener, noDataListener, false);
    }

    /**
     * As above; with noDataClickRefresh true a tap on the empty view reloads through
     * refreshListener.
     */
    public void initTips(View target, DefaultTipsHelper.RefreshListener refreshListener,
                         boolean noDataClickRefresh) {
        mTipsHelper = new DefaultTipsHelper(target, getNoDataResID(), refreshListener, null, noDataClickRefresh);
    }

    /**
     * @param cover true hides the target behind the loading view; false shows a spinner over it
     */
    public void showLoading(boolean cover) {
        if (mTipsHelper != null) {
            mTipsHelper.showLoading(cover);
        }
    }

    public void hideLoading() {
        if (mTipsHelper != null) {
            mTipsHelper.hideLoading();
        }
    }

    /**
     * @param cover    true: the error view with its retry button covers the target; false: a toast
     *                 (the target keeps the data it shows)
     * @param messages the first non-empty one is shown
     */
    public void showError(boolean cover, String... messages) {
        String message = null;
        if (messages != null) {
            for (String m : messages) {
                if (!TextUtils.isEmpty(m)) {
                    message = m;
                    break;
                }
            }
        }
        if (mTipsHelper != null) {
            mTipsHelper.showError(cover, message);
        } else {
            MyToast.show(this, TextUtils.isEmpty(message) ? getString(R.string.base_tips_error) : message);
        }
    }

    public void showSuccess() {
        if (mTipsHelper != null) {
            mTipsHelper.showSuccess();
        }
    }

    public void showNoData() {
        if (mTipsHelper != null) {
            mTipsHelper.showNoData();
        }
    }

    /** The picture of the empty view; a screen overrides it for its own picture. */
    public int getNoDataResID() {
        return R.drawable.base_tips_no_data;
    }

    public DefaultTipsHelper getTipsHelper() {
        return mTipsHelper;
    }
}
