package cn.com.elrotor.mobile.xiangwen.qiniuupload.api;

import cn.com.elrotor.mobile.network.beans.BaseBean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QiNiuConfigBean extends BaseBean {

    @SerializedName("data")
    @Expose
    public Data data;

    public static class Data {

        /**
         * Host and port (optionally a path) without a scheme: the Qiniu SDK prefixes "http://"
         * itself, or "https://" when its configuration sets useHttps.
         */
        @SerializedName("upHost")
        @Expose
        public String upHost;
        @SerializedName("key")
        @Expose
        public String key;
        @SerializedName("token")
        @Expose
        public String token;

    }
}
