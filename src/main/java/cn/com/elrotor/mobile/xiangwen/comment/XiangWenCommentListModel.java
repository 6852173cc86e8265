/*
 * Loads one page of comments for an article and turns the reply into a list for the UI. load sends
 * the base-class pageNumber as a string, the article id and the stored oauth_token value.
 * onSuccess copies the comments into a new list for listeners, and onFailure reports the exception
 * message through loadFail.
 */
package cn.com.elrotor.mobile.xiangwen.comment;

import android.annotation.SuppressLint;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.network.base.BaseNetworkApi;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.network.xhn.TsApi;
import cn.com.elrotor.mobile.xiangwen.api.XiangWenApiInterface;
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenCommentBean;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("CheckResult")
public class XiangWenCommentListModel extends MvvmBaseModel<XiangWenCommentBean, List<BaseViewModel>> {
    private String articleId;

    public XiangWenCommentListModel(String articleId) {
        super(true, "", null, 1);
        this.articleId = articleId;
    }

    @Override
    public void onSuccess(XiangWenCommentBean result, boolean isCacheData) {
        // A fresh list is built on each reply. Missing data, a null comment list and an empty
        // comment list all yield an empty list, and that empty list is still sent to listeners.
        ArrayList<BaseViewModel> viewModels = new ArrayList<>();
        if (result.getData() != null && result.getData().getComments() != null
                && result.getData().getComments().size() > 0) {
            // addAll compiles because each comment item is a BaseViewModel, so the items go to
            // listeners as they are, without conversion.
            viewModels.addAll(result.getData().getComments());
        }
        notifyResultToListeners(result, viewModels, isCacheData);
    }

    @Override
    public void load() {
        TsApi.getService(XiangWenApiInterface.class).getCommentList(
                "" + pageNumber,
                articleId,
                SharedPreferencesTools.getUserInfo("oauth_token")
        ).compose(
                BaseNetworkApi.applyIoSchedulers(new BaseObserver<>(this, this))
        );
    }

    @Override
    public void onFailure(Throwable e) {
        loadFail(e.getMessage());
    }
}
