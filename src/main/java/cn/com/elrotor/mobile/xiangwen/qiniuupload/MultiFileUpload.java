/*
 * Uploads picked files one after another through the shared QiNiuUpload instance and gathers the
 * returned paths. The constructor adds the optional main file to the list and starts at once. A
 * Flowable over the list requests one file at a time and the next only after a success. The main
 * file's path goes to mainUrl, the rest to urls.
 */
package cn.com.elrotor.mobile.xiangwen.qiniuupload;

import com.ess.filepicker.model.EssFile;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

import java.util.ArrayList;
import java.util.List;

public class MultiFileUpload {
    List<EssFile> files;
    MultiFilesUploadCallback callback;
    EssFile initialFile;

    public MultiFileUpload(List<EssFile> files, EssFile initialFile, MultiFilesUploadCallback callback) {
        this.files = files;
        this.callback = callback;
        if (this.files == null) {
            this.files = new ArrayList<>();
        }
        this.initialFile = initialFile;
        if (this.initialFile != null) {
            this.files.add(this.initialFile);
        }
        upload();
    }

    public class Result {
        public String mainUrl;
        public List<String> urls = new ArrayList<>();
    }

    public void upload() {
        Flowable.fromIterable(files).subscribeOn(Schedulers.io())
                .subscribe(new FlowableSubscriber<EssFile>() {
                    Subscription subscription;
                    Result result = new Result();

                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        subscription = s;
                        // Requesting a single item keeps uploads sequential, which matters because
                        // QiNiuUpload drops a call made while another upload is running.
                        s.request(1);
                    }

                    @Override
                    public void onNext(EssFile file) {
                        // 逐个上传，上一个成功后再请求下一个
                        QiNiuUpload.getInstance().upload(file.getAbsolutePath(), new UploadCallback() {
                            @Override
                            public void onProgress(double progress) {

                            }

                            @Override
                            public void onFailure(String errInfo) {
                                // No further item is requested after a failure, so the remaining
                                // files are not uploaded and onAllUploaded is not called.
                                callback.onFailure(errInfo);
                            }

                            @Override
                            public void onSuccess(String filePath) {
                                // Identity comparison: only the very object passed as initialFile
                                // counts as the main file.
                                if (file != initialFile) {
                                    result.urls.add(filePath);
                                } else {
                                    result.mainUrl = filePath;
                                }
                                // With three files including the main one, the third success gives
                                // 2 urls plus 1 main, which equals 3.
                                if (result.urls.size() + (result.mainUrl == null ? 0 : 1) == files.size()) {
                                    callback.onAllUploaded(result);
                                }
                                subscription.request(1);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public interface MultiFilesUploadCallback {
        void onAllUploaded(Result result);

        void onFailure(String errInfo);
    }
}
