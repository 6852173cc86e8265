package cn.com.elrotor.mobile.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Image loading (Glide) and small view helpers.
 */
public final class CommonTools {
    private CommonTools() {
    }

    /**
     * Loads url into imageView, centre-cropped, then through the given transformations (e.g. a
     * {@link CircleTransform}).
     *
     * @param placeholder shown while loading (0 = none)
     * @param error       shown when the url is empty or fails (0 = none)
     */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholder,
                                 int error, BitmapTransformation... transformations) {
        if (imageView == null || !canLoad(context)) {
            return;
        }
        List<Transformation<Bitmap>> all = new ArrayList<>();
        all.add(new CenterCrop());
        if (transformations != null) {
            for (BitmapTransformation t : transformations) {
                if (t != null) {
                    all.add(t);
                }
            }
        }
        RequestOptions options = all.size() == 1
                ? RequestOptions.bitmapTransform(all.get(0))
                : RequestOptions.bitmapTransform(new MultiTransformation<>(all));
        Glide.with(context)
                .load(url)
                .apply(withPlaceholders(options, placeholder, error))
                .into(imageView);
    }

    /**
     * Loads a url or a file path into imageView as it is (the ImageView's own scale type applies).
     */
    public static void loadImageWithoutCenterCrop(Context context, String path, ImageView imageView,
                                                  int placeholder, int error) {
        if (imageView == null || !canLoad(context)) {
            return;
        }
        Glide.with(context)
                .load(path)
                .apply(withPlaceholders(new RequestOptions(), placeholder, error))
                .into(imageView);
    }

    private static RequestOptions withPlaceholders(RequestOptions options, int placeholder, int error) {
        if (placeholder != 0) {
            options = options.placeholder(placeholder);
        }
        if (error != 0) {
            options = options.error(error).fallback(error);
        }
        return options;
    }

    /** Glide refuses a destroyed activity; nothing is loaded for one. */
    private static boolean canLoad(Context context) {
        if (context == null) {
            return false;
        }
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == null || base == c) {
                break;
            }
            c = base;
        }
        return !(c instanceof Activity) || !((Activity) c).isDestroyed();
    }

    /**
     * Disables view and enables it again after ms milliseconds (against double taps). A null view
     * is ignored.
     */
    public static void setEnableDelay(final View view, long ms) {
        if (view == null) {
            return;
        }
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), Math.max(0, ms));
    }
}
