package cn.com.elrotor.mobile.common.autoservice.xiangwen;

/**
 * The entry of the xiangwen module, found through ServiceLoader.
 */
public interface XiangWenService {
    void openComplaintType();

    void openMyMessage(String needLogin);

    boolean openByTag(String tag, String id);
}
