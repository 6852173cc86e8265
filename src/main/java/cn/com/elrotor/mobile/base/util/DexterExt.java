package cn.com.elrotor.mobile.base.util;

import android.content.Context;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

/**
 * Asks for a runtime permission through Dexter (its activity must be declared in the manifest:
 * com.karumi.dexter.DexterActivity).
 */
public final class DexterExt {
    private DexterExt() {
    }

    public interface CheckPermissionCallback {
        /** The permission is held (at once when it already was). */
        void checkSuccess();

        /** The user refused, or the request could not be made. */
        void checkFail();
    }

    public static void checkMethodPermission(Context context, String permission,
                                             final CheckPermissionCallback callback) {
        Dexter.withContext(context)
                .withPermission(permission)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        callback.checkSuccess();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        callback.checkFail();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest request,
                                                                   PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(error -> callback.checkFail())
                .check();
    }
}
