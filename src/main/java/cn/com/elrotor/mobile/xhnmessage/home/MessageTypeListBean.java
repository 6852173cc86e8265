/*
 * Gson model of the message-type list answer. On top of BaseBean's fields it carries data, with
 * the total unread count and one TypeList entry per message type.
 */
package cn.com.elrotor.mobile.xhnmessage.home;

import cn.com.elrotor.mobile.network.beans.BaseBean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageTypeListBean extends BaseBean {

    @SerializedName("data")
    @Expose
    public Data data;

    public static class Data {

        /**
         * Integer rather than int, so a missing total stays null and readers must check it before
         * unboxing.
         */
        @SerializedName("totalUnread")
        @Expose
        public Integer totalUnread;
        @SerializedName("list")
        @Expose
        public List<TypeList> list = null;

    }

    public static class TypeList {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("type")
        @Expose
        public String type;
        @SerializedName("title")
        @Expose
        public String title;
        @SerializedName("url")
        @Expose
        public String url;
        /**
         * Epoch milliseconds as text.
         */
        @SerializedName("time")
        @Expose
        public String time;
        @SerializedName("content")
        @Expose
        public String content;
        /**
         * Nullable like totalUnread, so a missing count reads as null, not 0.
         */
        @SerializedName("unreadNum")
        @Expose
        public Integer unreadNum;

    }
}
