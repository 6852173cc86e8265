/*
 * Retrofit API with one GET that sends a file name as query fileName and emits the parsed
 * QiNiuConfigBean.
 */
package cn.com.elrotor.mobile.xiangwen.qiniuupload.api;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TsApiInterface {

    /**
     * 获取七牛上传配置（上传地址、key、token）
     *
     * @param fileName 待上传文件名
     */
    @GET("xw/upload/config")
    Observable<QiNiuConfigBean> getUploadConfig(@Query("fileName") String fileName);
}
