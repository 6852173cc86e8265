package cn.com.elrotor.mobile.base.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.com.elrotor.mobile.xiangwen.R;

/**
 * One small loading dialog (spinner + message) at a time.
 */
public final class CommonDialog {
    private static Dialog loadingDialog;

    private CommonDialog() {
    }

    /**
     * Shows the loading dialog, replacing one already shown.
     *
     * @param context    an Activity (nothing is shown for a finishing activity)
     * @param message    the text under the spinner; empty shows 加载中...
     * @param cancelable whether back / a tap outside closes it
     */
    public static void showLoading(Context context, String message, boolean cancelable) {
        dismissLoading();
        if (context == null || (context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()))) {
            return;
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.base_dialog_loading, null);
        TextView text = view.findViewById(R.id.base_dialog_loading_text);
        if (!TextUtils.isEmpty(message)) {
            text.setText(message);
        }
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setDimAmount(0f);
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnDismissListener(d -> {
            if (loadingDialog == d) {
                loadingDialog = null;
            }
        });
        loadingDialog = dialog;
        dialog.show();
    }

    /** Closes the loading dialog, if one is shown. */
    public static void dismissLoading() {
        Dialog dialog = loadingDialog;
        loadingDialog = null;
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        Context context = dialog.getContext();
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException ignored) {
            // its window is already gone
        }
    }

    public static boolean isLoadingShown() {
        return loadingDialog != null && loadingDialog.isShowing();
    }
}
