// Stand-in for FilePicker (com.ess.filepicker), written for this project.
package com.ess.filepicker;

import android.app.Activity;
import android.content.Intent;

import com.ess.filepicker.activity.SelectPictureActivity;

/** Options of one pick; start() opens SelectPictureActivity for a result. */
public final class SelectCreator {
    private final Activity activity;
    private int maxCount = 10;
    private int mediaType = SelectPictureActivity.MEDIA_ALL;
    private boolean enableCapture;
    private int theme;
    private int requestCode;

    SelectCreator(Activity activity) {
        this.activity = activity;
    }

    public SelectCreator setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public SelectCreator onlyShowImages() {
        this.mediaType = SelectPictureActivity.MEDIA_IMAGES;
        return this;
    }

    public SelectCreator onlyShowVideos() {
        this.mediaType = SelectPictureActivity.MEDIA_VIDEOS;
        return this;
    }

    /** Kept for the API; this stand-in offers no camera capture. */
    public SelectCreator enableCapture(boolean enableCapture) {
        this.enableCapture = enableCapture;
        return this;
    }

    /** A style resource applied to the picker screen (0 keeps the app's theme). */
    public SelectCreator setTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public SelectCreator requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, SelectPictureActivity.class)
                .putExtra(SelectPictureActivity.EXTRA_MAX_COUNT, maxCount)
                .putExtra(SelectPictureActivity.EXTRA_MEDIA_TYPE, mediaType)
                .putExtra(SelectPictureActivity.EXTRA_ENABLE_CAPTURE, enableCapture)
                .putExtra(SelectPictureActivity.EXTRA_THEME, theme);
        activity.startActivityForResult(intent, requestCode);
    }
}
