/*
 * Gson model for the JSON body returned by the home, feedback and other complaint-list endpoints:
 * a status code and message wrapping a data object. That data object holds the paging lasttime, a
 * complaint total, function entries, a notice block and the complaint list. @SerializedName maps
 * each JSON key to its field. @Expose only has an effect when the Gson instance is built to
 * exclude fields without it.
 */
package cn.com.elrotor.mobile.xiangwen.api.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class XiangWenHomeBean {

    /**
     * The JSON key is all lower case. A missing key leaves this Integer null, so it must be
     * checked before unboxing.
     */
    @SerializedName("statecode")
    @Expose
    public Integer stateCode;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public Data data;

    public class Data {

        @SerializedName("lasttime")
        @Expose
        public String lasttime;
        @SerializedName("complaintTotalNumber")
        @Expose
        public Integer complaintTotalNumber;
        /**
         * Stays null when the key is absent, since the initializer is null and Gson does not
         * supply an empty list.
         */
        @SerializedName("function")
        @Expose
        public List<Function> function = null;
        @SerializedName("notice")
        @Expose
        public Notice notice;
        @SerializedName("complaint")
        @Expose
        public List<Complaint> complaint = null;

    }

    public class Datum {

        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("type")
        @Expose
        public String type;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("content")
        @Expose
        public String content;
        @SerializedName("url")
        @Expose
        public String url;

    }

    public class Function {

        /**
         * The JSON key id is stored here as functionId, while Datum keeps the name id.
         */
        @SerializedName("id")
        @Expose
        public Integer functionId;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("icon")
        @Expose
        public String icon;
        @SerializedName("url")
        @Expose
        public String url;
        /**
         * A missing badge leaves this Integer null, just like stateCode.
         */
        @SerializedName("badge")
        @Expose
        public Integer badge;

    }

    public class Notice {

        @SerializedName("data")
        @Expose
        public List<Datum> data = null;
        @SerializedName("icon")
        @Expose
        public String icon;

    }
}
