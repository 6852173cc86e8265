// Stand-in for FilePicker (com.ess.filepicker), written for this project.
package com.ess.filepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/** A picked file, by its path. */
public class EssFile implements Parcelable {
    private final String mFilePath;

    public EssFile(String path) {
        this.mFilePath = path;
    }

    public EssFile(File file) {
        this(file.getAbsolutePath());
    }

    protected EssFile(Parcel in) {
        this.mFilePath = in.readString();
    }

    public File getFile() {
        return new File(mFilePath);
    }

    public String getAbsolutePath() {
        return mFilePath;
    }

    public String getName() {
        return getFile().getName();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mFilePath);
    }

    public static final Creator<EssFile> CREATOR = new Creator<EssFile>() {
        @Override
        public EssFile createFromParcel(Parcel in) {
            return new EssFile(in);
        }

        @Override
        public EssFile[] newArray(int size) {
            return new EssFile[size];
        }
    };

    @Override
    public String toString() {
        return mFilePath;
    }
}
