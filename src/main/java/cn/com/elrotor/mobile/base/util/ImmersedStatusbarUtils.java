package cn.com.elrotor.mobile.base.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.com.elrotor.mobile.xiangwen.R;

/**
 * A transparent status bar over the screen's own top colour.
 */
public final class ImmersedStatusbarUtils {
    private ImmersedStatusbarUtils() {
    }

    /**
     * Call after setContentView. The window draws under a transparent status bar.
     *
     * @param lightStatusBar        true: dark status bar icons (for a light top); false: light icons
     * @param contentUnderStatusBar true: topView goes under the status bar (a picture header);
     *                              false: topView gets the status bar's height as extra top padding
     *                              (once per view)
     * @param topView               the view at the top of the screen (usually the root); may be null
     */
    public static void initAfterSetContentViewForActivity(Activity activity, boolean lightStatusBar,
                                                          boolean contentUnderStatusBar, View topView) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (lightStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);

        if (!contentUnderStatusBar && topView != null
                && topView.getTag(R.id.base_status_bar_padding) == null) {
            topView.setTag(R.id.base_status_bar_padding, Boolean.TRUE);
            topView.setPadding(topView.getPaddingLeft(),
                    topView.getPaddingTop() + getStatusBarHeight(activity),
                    topView.getPaddingRight(), topView.getPaddingBottom());
        }
    }

    /** The status bar height in pixels (24dp when the system does not say). */
    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            int h = activity.getResources().getDimensionPixelSize(id);
            if (h > 0) {
                return h;
            }
        }
        return Math.round(24 * activity.getResources().getDisplayMetrics().density);
    }
}
