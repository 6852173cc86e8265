/*
 * Gson model of one entry in a list answer, read field by field under its JSON names. A nested
 * Reply carries a text and a Tag label.
 */
package cn.com.elrotor.mobile.xiangwen.api.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One complaint (or topic, type "huati") of a list answer.
 */
public class Complaint {

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("time")
    @Expose
    public String time;
    @SerializedName("content")
    @Expose
    public String content;
    @SerializedName("realm")
    @Expose
    public String realm;
    @SerializedName("city")
    @Expose
    public String city;
    /**
     * Integer, so a missing count is null rather than 0.
     */
    @SerializedName("discussionCount")
    @Expose
    public Integer discussionCount;
    /**
     * Null when the entry has no reply object.
     */
    @SerializedName("reply")
    @Expose
    public Reply reply;
    /**
     * Both lists are null, not empty, when the JSON leaves them out, so they must be checked
     * before iterating.
     */
    @SerializedName("images")
    @Expose
    public List<String> images = null;
    @SerializedName("videos")
    @Expose
    public List<String> videos = null;
    @SerializedName("url")
    @Expose
    public String url;

    /**
     * Its tag may be null when the reply object has no tag.
     */
    public static class Reply {

        @SerializedName("content")
        @Expose
        public String content;
        @SerializedName("tag")
        @Expose
        public Tag tag;

    }

    /**
     * Colours are "#RRGGBB" strings.
     */
    public static class Tag {

        /**
         * Shown as the label text, drawn with the two colours below.
         */
        @SerializedName("text")
        @Expose
        public String text;
        @SerializedName("backgroundColor")
        @Expose
        public String backgroundColor;
        @SerializedName("textColor")
        @Expose
        public String textColor;

    }
}
