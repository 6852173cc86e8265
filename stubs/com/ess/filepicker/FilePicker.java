// Stand-in for FilePicker (com.ess.filepicker), written for this project.
package com.ess.filepicker;

import android.app.Activity;

/** Entry point: FilePicker.from(activity).chooseMedia()...start(). */
public final class FilePicker {
    private final Activity activity;

    private FilePicker(Activity activity) {
        this.activity = activity;
    }

    public static FilePicker from(Activity activity) {
        return new FilePicker(activity);
    }

    /** Picking pictures and/or videos from the device's media store. */
    public SelectCreator chooseMedia() {
        return new SelectCreator(activity);
    }
}
