/*
 * Backs a comment screen for one article. The list model built by createModel loads the comments,
 * while a separate add-comment model posts new ones. submitComment hands text to that add model.
 * Its listener posts either the server message or the error message into commentResult, so
 * observers get one string per attempt without being told whether it succeeded.
 */
package cn.com.elrotor.mobile.xiangwen.comment;

import androidx.lifecycle.MutableLiveData;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.mvvm.model.IBaseModelListener;
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.mobile.base.mvvm.model.PagingResult;
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel;

public class XiangWenCommentActViewModel extends MvvmBaseViewModel<XiangWenCommentListModel, BaseViewModel> {

    XiangWenAddCommentModel addCommentModel;
    MutableLiveData<String> commentResult = new MutableLiveData<>();

    public XiangWenCommentActViewModel(String articleId) {
        super();
        this.articleId = articleId;
        addCommentModel = new XiangWenAddCommentModel(articleId);
        // Registration happens once here, so the result of every later submitComment call reaches
        // commentResult through this listener.
        addCommentModel.register(modelListener);
    }

    private String articleId;

    @Override
    public XiangWenCommentListModel createModel() {
        return new XiangWenCommentListModel(articleId);
    }

    public void submitComment(String content) {
        addCommentModel.setContent(content);
    }

    IBaseModelListener<String> modelListener = new IBaseModelListener<String>() {
        @Override
        public void onLoadFinish(MvvmBaseModel baseModel, String data, PagingResult... pagingResult) {
            // postValue works from any thread. If two values are posted before the main thread
            // runs, observers see only the last one.
            commentResult.postValue(data);
        }

        @Override
        public void onLoadFail(MvvmBaseModel baseModel, String errorMsg, PagingResult... pagingResult) {
            commentResult.postValue(errorMsg);
        }
    };
}
