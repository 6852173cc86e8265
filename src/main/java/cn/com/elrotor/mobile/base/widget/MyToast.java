/*
 * Shows a short toast, posting it to the main looper when called from another thread.
 */
package cn.com.elrotor.mobile.base.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.com.elrotor.mobile.base.application.BaseApplication;

/**
 * A short toast, from any thread.
 */
public final class MyToast {
    private MyToast() {
    }

    public static void show(Context context, String message) {
        // A null getApplicationContext result falls back to the given context, and a null context
        // with no BaseApplication.INSTANCE shows nothing.
        Context c = context != null ? context.getApplicationContext() : BaseApplication.INSTANCE;
        if (c == null) {
            c = context;
        }
        if (c == null || message == null) {
            return;
        }
        final Context target = c;
        // Toasts are made on the main thread; any other thread posts the call there instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(target, message, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(
                    () -> Toast.makeText(target, message, Toast.LENGTH_SHORT).show());
        }
    }
}
