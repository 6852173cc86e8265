package cn.com.elrotor.mobile.common.databinding;

import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import cn.com.elrotor.mobile.base.util.CircleTransform;
import cn.com.elrotor.mobile.base.util.CommonTools;
import cn.com.elrotor.mobile.xiangwen.R;

/**
 * Binding adapters shared by the module's layouts (the hand-written *BindingImpl classes call them
 * directly).
 */
public final class CommonBindingAdapters {
    private CommonBindingAdapters() {
    }

    /** {@code app:avatarUrl}: the picture at url in a circle; a grey circle when there is none. */
    @BindingAdapter("avatarUrl")
    public static void loadAvatar(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        CommonTools.loadImage(imageView.getContext(), url, imageView,
                R.drawable.common_avatar_placeholder, R.drawable.common_avatar_placeholder,
                new CircleTransform(imageView.getContext()));
    }

    /** {@code app:imageUrl}: the picture at url, centre-cropped; a grey box when there is none. */
    @BindingAdapter("imageUrl")
    public static void loadImage(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        CommonTools.loadImage(imageView.getContext(), url, imageView,
                R.drawable.common_image_placeholder, R.drawable.common_image_placeholder);
    }
}
