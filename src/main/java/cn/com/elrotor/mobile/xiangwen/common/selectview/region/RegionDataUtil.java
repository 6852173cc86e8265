package cn.com.elrotor.mobile.xiangwen.common.selectview.region;

import androidx.lifecycle.MutableLiveData;

import cn.com.elrotor.mobile.base.mvvm.model.IBaseModelListener;
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.mobile.base.mvvm.model.PagingResult;
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenRegionBean;

import java.util.ArrayList;

/**
 * Loads the region list once and shares it app-wide through the static regionLiveData.
 */
public class RegionDataUtil {
    private static RegionListModel model = new RegionListModel();
    public static MutableLiveData<ArrayList<XiangWenRegionBean.DataBean>> regionLiveData = new MutableLiveData<>();

    private static IBaseModelListener<ArrayList<XiangWenRegionBean.DataBean>> listener = new IBaseModelListener<ArrayList<XiangWenRegionBean.DataBean>>() {
        @Override
        public void onLoadFinish(MvvmBaseModel model, ArrayList<XiangWenRegionBean.DataBean> result, PagingResult... pagingResult) {
            regionLiveData.postValue(result);
        }

        @Override
        public void onLoadFail(MvvmBaseModel model, String message, PagingResult... pagingResult) {

        }
    };

    static {
        // Registered once, when the class is first used, so every later load reports to this same
        // listener.
        model.register(listener);
    }

    /**
     * Never blocks: callers get an empty list on the first call and should observe regionLiveData to
     * receive the data when it arrives.
     */
    public static ArrayList<XiangWenRegionBean.DataBean> getRegionData() {
        ArrayList<XiangWenRegionBean.DataBean> value = regionLiveData.getValue();
        if (value != null && value.size() > 0) {
            // 获取到了地区信息，直接返回。否则的话，请求数据，等待通知onLoadFinish再刷新
            return value;
        }
        // Each call while regionLiveData is null or empty starts a new request.
        model.load();
        return new ArrayList<>();
    }
}
