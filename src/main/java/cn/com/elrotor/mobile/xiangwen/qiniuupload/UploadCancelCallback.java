package cn.com.elrotor.mobile.xiangwen.qiniuupload;

/**
 * Told when a cancel asked for through QiNiuUpload.cancelUpload takes effect.
 */
public interface UploadCancelCallback {
    void cancel();
}
