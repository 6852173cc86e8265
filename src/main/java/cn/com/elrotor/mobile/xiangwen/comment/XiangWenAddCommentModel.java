/*
 * Posts one comment on an article. setContent stores the text and immediately calls load, which
 * sends the article id, that text and the stored oauth_token user value through the comment API.
 * The model is passed to BaseObserver twice, and its own onSuccess and onFailure overrides handle
 * the reply. Until setContent has run, content is null, so load sends a null content.
 */
package cn.com.elrotor.mobile.xiangwen.comment;

import android.annotation.SuppressLint;

import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.network.base.BaseNetworkApi;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.network.xhn.TsApi;
import cn.com.elrotor.mobile.xiangwen.api.XiangWenApiInterface;
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenAddCommentBean;

@SuppressLint("CheckResult")
public class XiangWenAddCommentModel extends MvvmBaseModel<XiangWenAddCommentBean, String> {
    private String articleId;
    private String content;

    public XiangWenAddCommentModel(String articleId) {
        super(false, "", null);
        this.articleId = articleId;
    }

    /**
     * Each call replaces the stored text and starts a new request, so two quick calls start two
     * separate requests.
     */
    public void setContent(String content) {
        this.content = content;
        load();
    }

    @Override
    public void load() {
        TsApi.getService(XiangWenApiInterface.class).addComment(
                articleId,
                content,
                SharedPreferencesTools.getUserInfo("oauth_token")
                ).compose(
                        BaseNetworkApi.applyAndroidSchedulers(new BaseObserver<>(this, this))
                );
    }

    @Override
    public void onSuccess(XiangWenAddCommentBean result, boolean isCacheData) {
        // Listeners receive the server's message string rather than the bean, which matches the
        // String data type this model declares.
        notifyResultToListeners(result, result.message, isCacheData);
    }

    @Override
    public void onFailure(Throwable e) {
        loadFail(e.getMessage());
    }
}
