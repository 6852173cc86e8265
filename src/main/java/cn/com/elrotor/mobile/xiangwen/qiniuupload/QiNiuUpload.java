/*
 * Uploads one local file to Qiniu storage in two stages: it asks the app's server for an upload
 * config (host, key and token) for the file name, then hands the file to the Qiniu UploadManager
 * with resumable progress records kept on local storage. A static flag lets only one upload run at
 * a time and is cleared on each failure and on completion. Progress is reported as a percentage
 * and success as the "filepath" field of the response. Cancellation works by cancelUpload marking
 * a path that the cancellation signal compares with the file currently reporting progress.
 */
package cn.com.elrotor.mobile.xiangwen.qiniuupload;

import android.util.Log;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.mobile.base.util.GsonUtils;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.network.xhn.TsApi;
import cn.com.elrotor.mobile.xiangwen.qiniuupload.api.QiNiuConfigBean;
import cn.com.elrotor.mobile.xiangwen.qiniuupload.api.TsApiInterface;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;
import com.qiniu.android.utils.UrlSafeBase64;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QiNiuUpload {
    private static final String TAG = "qiniu_upload";
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile QiNiuUpload instance = null;
    /**
     * Path waiting to be cancelled; set by cancelUpload and cleared once the signal cancels.
     */
    private String pendingCancelFile;
    /**
     * Set only from progress callbacks, so until an upload's first progress report it still holds
     * the previous upload's path or null.
     */
    private String currentUploadFile;
    private UploadCancelCallback cancelCallback;
    /**
     * Static and shared by every caller; while true, upload returns without calling the callback.
     */
    private static boolean uploading;
    /**
     * Computed when the class is initialised, so the application instance must already be set;
     * each file name gets its own recorder directory below it.
     */
    private static String uploadDir = BaseApplication.INSTANCE.getFilesDir() + "/xhnxw/uploads/";

    private QiNiuUpload() {
    }

    public static QiNiuUpload getInstance() {
        if (instance == null) {
            synchronized (QiNiuUpload.class) {
                if (instance == null) {
                    instance = new QiNiuUpload();
                }
            }
        }
        return instance;
    }

    public synchronized void upload(String uploadFilePath, UploadCallback callback) {
        Log.d(TAG, "0_onChanged: Database notify change. UploadSize: dataJson:" + uploadFilePath);
        // A request made during a running upload is dropped with no callback, so callers must wait
        // for onSuccess or onFailure before the next call.
        if (uploading) {
            return;
        }
        uploading = true;
        Log.d(TAG, "0.1_onChanged: start to get upload token");
        // Only the file's name, not its path, is sent when asking for the config; the reply is
        // handled on the main thread.
        TsApi.getService(TsApiInterface.class).getUploadConfig(new File(uploadFilePath).getName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(null, new MvvmNetworkObserver<QiNiuConfigBean>() {
                    @Override
                    public void onSuccess(QiNiuConfigBean config, boolean isFromCache) {
                        Log.d(TAG, "0.2_onChanged: token return successfully");
                        // Without config data there is nothing to upload. The flag is reset so the
                        // next request can start, and the caller hears of the failure.
                        if (config != null && config.data != null) {
                            tryToUpload(uploadFilePath, config, callback);
                        } else {
                            uploading = false;
                            callback.onFailure("no upload config");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        uploading = false;
                        Log.e(TAG, "0.3_onChanged: get token failed. dataJson:" + e.getMessage());
                        callback.onFailure(e.getMessage());
                    }
                }));
    }

    /**
     * Returns the 20-byte SHA-1 digest of the text's UTF-8 bytes.
     */
    public static byte[] sha1(String content) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        byte[] data = content.getBytes("utf-8");
        MessageDigest messageDigest = MessageDigest.getInstance("sha1");
        return messageDigest.digest(data);
    }

    /**
     * Runs once a config has arrived; it clears the uploading flag itself only on a setup error
     * and otherwise leaves that to the completion handler.
     */
    private void tryToUpload(final String uploadFilePath, final QiNiuConfigBean config, final UploadCallback callback) {
        Log.d(TAG, "1.0_tryToUpload dataJson:" + GsonUtils.toJson(uploadFilePath));
        final Map<String, String> params = new HashMap<>();
        File uploadFile = new File(uploadFilePath);
        Log.d(TAG, "1.1_tryToUpload: token received");
        Configuration configuration = null;
        try {
            // Builds the upload settings: resumable records under uploadDir plus the file name,
            // record names from the key generator below, and the upload host taken from the
            // config.
            configuration = new Configuration.Builder()
                    .connectTimeout(10)
                    .responseTimeout(60)
                    .recorder(new FileRecorder(uploadDir + uploadFile.getName()), new KeyGenerator() {
                        @Override
                        public String gen(String key, File file) {
                            // 断点记录文件名：key、路径和修改时间的sha1
                            String _key = System.currentTimeMillis() + ".progress";
                            try {
                                // The digest is URL-safe Base64 encoded so it can serve as a file
                                // name; a changed file gets a new record because its modification
                                // time differs.
                                _key = UrlSafeBase64.encodeToString(
                                        sha1(key + ":"
                                                + file.getAbsolutePath() + ":"
                                                + file.lastModified())) + ".progress";
                            } catch (NoSuchAlgorithmException e) {
                                Log.e("QiniuLab", e.getMessage());
                            } catch (UnsupportedEncodingException e) {
                                Log.e("QiniuLab", e.getMessage());
                            }
                            return _key;
                        }
                    })
                    .zone(new FixedZone(new String[]{config.data.upHost}))
                    .build();
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "1.1.2_tryToUpload" + e.getMessage());
            // The flag is cleared before reporting so the callback may start another upload.
            uploading = false;
            callback.onFailure(e.getMessage());
            return;
        }
        Log.d(TAG, "1.2.1_tryToUpload: usercenterservice get success");
        UploadManager uploadManager = new UploadManager(configuration);
        // The server-issued key names the stored object and the token authorises this upload.
        uploadManager.put(new File(uploadFilePath), config.data.key, config.data.token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // Reset on both outcomes, before the callback asks for the next file.
                        uploading = false;
                        if (info.isOK()) {
                            Log.d(TAG, "1.4_tryToUpload: uploadSuccess:" + key + ",\r\n " + info + ",\r\n " + response);
                            // Only the "filepath" field of the response body is reported back; without
                            // it the upload is reported as failed.
                            if (response != null) {
                                try {
                                    callback.onSuccess(response.getString("filepath"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    callback.onFailure(e.getMessage());
                                }
                            } else {
                                callback.onFailure("no upload response");
                            }
                        } else {
                            Log.e(TAG, "1.4_tryToUpload: uploadFail:" + key + ",\r\n " + info + ",\r\n " + response);
                            callback.onFailure(info.error);
                        }
                    }
                }, new UploadOptions(params, null, true, new UpProgressHandler() {
                    // Last reported value as formatted text; null at first, so the first progress
                    // call is always reported.
                    private String lastPercent;

                    @Override
                    public void progress(String key, double percent) {
                        // Marks this path as current so the cancellation signal can match it.
                        currentUploadFile = uploadFilePath;
                        Log.d(TAG, "1.3_tryToUpload: percent:" + String.format("%.2f", percent) + " mCurrentUploadFileName:" + currentUploadFile);
                        // percent is a fraction: 0.4567 becomes "45.67%" and onProgress receives
                        // 45.67; calls that format to the same text are skipped.
                        String currentPercent = String.format("%.2f", percent * 100) + "%";
                        if (!currentPercent.equalsIgnoreCase(lastPercent)) {
                            if (callback != null) {
                                callback.onProgress(percent * 100);
                            }
                            lastPercent = currentPercent;
                        }
                    }
                }, cancellationSignal)
        );
    }

    /**
     * Polled by the Qiniu SDK during an upload; returning true stops it.
     */
    UpCancellationSignal cancellationSignal = new UpCancellationSignal() {
        @Override
        public boolean isCancelled() {
            // Cancels only when a request is pending and its path equals the current file ignoring
            // case; both fields are then cleared so the request is used once.
            if (cancelCallback != null && pendingCancelFile != null && pendingCancelFile.equalsIgnoreCase(currentUploadFile)) {
                Log.d(TAG, "UpCancellationSignal to cancel" + currentUploadFile);
                cancelCallback.cancel();
                cancelCallback = null;
                pendingCancelFile = null;
                return true;
            }
            return false;
        }
    };

    /**
     * A non-null path that differs from the current file is confirmed at once; a matching path is
     * confirmed later by the signal when the SDK polls it.
     */
    public void cancelUpload(String fileName, UploadCancelCallback callback) {
        Log.d(TAG, "Try to cancel filepath" + fileName);
        cancelCallback = callback;
        pendingCancelFile = fileName;
        if (fileName != null && !fileName.equalsIgnoreCase(currentUploadFile)) {
            Log.d(TAG, "Cancel filepath directly because it is not the current upload file. currentUploadFile is:" + currentUploadFile);
            callback.cancel();
        } else {
            Log.d(TAG, "Wait qiniu upload UpCancellationSignal to cancel" + currentUploadFile);
        }
    }
}
