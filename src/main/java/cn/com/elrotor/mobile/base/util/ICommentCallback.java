package cn.com.elrotor.mobile.base.util;

/**
 * What a comment dialog reports: the text to send, and its closing.
 */
public interface ICommentCallback {
    void addComment(String content);

    void dismiss();
}
