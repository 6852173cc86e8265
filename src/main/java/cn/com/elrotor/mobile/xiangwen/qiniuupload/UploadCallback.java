/*
 * Receives one upload's progress in percent, failure text, or stored path.
 */
package cn.com.elrotor.mobile.xiangwen.qiniuupload;

public interface UploadCallback {
    void onProgress(double percent);

    void onFailure(String errorInfo);

    void onSuccess(String filePath);
}
