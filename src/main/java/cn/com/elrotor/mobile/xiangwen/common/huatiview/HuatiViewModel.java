package cn.com.elrotor.mobile.xiangwen.common.huatiview;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/**
 * One topic row: its title and how many discuss it.
 */
public class HuatiViewModel extends BaseViewModel {
    public String title;
    public String discussionText;
}
