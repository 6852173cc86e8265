/*
 * Gson model of a list answer on top of BaseBean. Both Datum fields are read as strings, and data
 * is null when the answer carries no array.
 */
package cn.com.elrotor.mobile.xiangwen.api;

import cn.com.elrotor.mobile.network.beans.BaseBean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The industry types: a data array of id/name pairs.
 */
public class CustomerProtectionTypeBean extends BaseBean {

    @SerializedName("data")
    @Expose
    public List<Datum> data = null;

    public static class Datum {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("name")
        @Expose
        public String name;

    }
}
