/*
 * Keeps one process-wide list of realms that is fetched from the server. The static block creates
 * a single RealmListModel and registers a listener that posts each successful result into
 * realmLiveData. getRealmData returns the cached list when it is non-empty. Otherwise it starts a
 * load and returns an empty list at once, so callers that need the realms must observe
 * realmLiveData.
 */
package cn.com.elrotor.mobile.xiangwen.common.selectview.realm;

import androidx.lifecycle.MutableLiveData;

import cn.com.elrotor.mobile.base.mvvm.model.IBaseModelListener;
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.mobile.base.mvvm.model.PagingResult;
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenRealmBean;

import java.util.ArrayList;

/**
 * desc:领域列表
 */
public class RealmDataUtil {
    /**
     * Created and registered in the static block, then shared by every caller of getRealmData.
     */
    private static RealmListModel realmListModel;

    /**
     * 服务器获取的领域列表存储位置
     */
    public static MutableLiveData<ArrayList<XiangWenRealmBean.DataBean>> realmLiveData = new MutableLiveData<>();

    /**
     * Failures are ignored, so realmLiveData keeps its previous value and the next getRealmData()
     * fetches again.
     */
    private static IBaseModelListener<ArrayList<XiangWenRealmBean.DataBean>> realmListener = new IBaseModelListener<ArrayList<XiangWenRealmBean.DataBean>>() {
        @Override
        public void onLoadFinish(MvvmBaseModel baseModel, ArrayList<XiangWenRealmBean.DataBean> data, PagingResult... pagingResult) {
            realmLiveData.postValue(data);
        }

        @Override
        public void onLoadFail(MvvmBaseModel baseModel, String errorMsg, PagingResult... pagingResult) {
        }
    };

    static {
        realmListModel = new RealmListModel();
        //注册观察者监听
        realmListModel.register(realmListener);
    }

    public static ArrayList<XiangWenRealmBean.DataBean> getRealmData() {
        // getValue does not yet show a value that was posted but not delivered, so a call made
        // soon after a load can still see null and start a second load.
        ArrayList<XiangWenRealmBean.DataBean> realmBeans = realmLiveData.getValue();
        if (realmBeans != null && realmBeans.size() > 0) {
            //已经读取过,则直接返回
            return realmBeans;
        } else {
            //还未读取过,等待服务器读取数据
            realmListModel.load();
            // A new empty list is returned rather than the cached one, so anything a caller adds
            // to it stays out of the shared state.
            return new ArrayList<>();
        }
    }
}
