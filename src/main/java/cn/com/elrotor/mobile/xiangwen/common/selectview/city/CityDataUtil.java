/*
 * Keeps one process-wide city list that is fetched from the server. The static block creates a
 * single CityListModel and registers a listener that posts each successful result into
 * cityLiveData. getCityList returns the cached list when it is non-empty. Otherwise it starts a
 * load and returns an empty list at once, so callers that need the data must observe cityLiveData.
 */
package cn.com.elrotor.mobile.xiangwen.common.selectview.city;

import androidx.lifecycle.MutableLiveData;

import cn.com.elrotor.mobile.base.mvvm.model.IBaseModelListener;
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.mobile.base.mvvm.model.PagingResult;
import cn.com.elrotor.mobile.xiangwen.complaint.city.view.CityTypeViewModel;

import java.util.ArrayList;

/**
 * desc:城市列表
 */
public class CityDataUtil {
    /**
     * Created and registered in the static block, then shared by every caller of getCityList.
     */
    private static CityListModel cityListModel;

    /**
     * 服务器获取的市列表存储位置
     */
    public static MutableLiveData<ArrayList<CityTypeViewModel>> cityLiveData = new MutableLiveData<>();

    /**
     * Failures are ignored, so cityLiveData keeps its previous value and the next getCityList()
     * fetches again.
     */
    private static IBaseModelListener<ArrayList<CityTypeViewModel>> cityListener = new IBaseModelListener<ArrayList<CityTypeViewModel>>() {
        @Override
        public void onLoadFinish(MvvmBaseModel baseModel, ArrayList<CityTypeViewModel> data, PagingResult... pagingResult) {
            cityLiveData.postValue(data);
        }

        @Override
        public void onLoadFail(MvvmBaseModel baseModel, String errorMsg, PagingResult... pagingResult) {
        }
    };

    static {
        cityListModel = new CityListModel();
        //注册观察者监听
        cityListModel.register(cityListener);
    }

    public static ArrayList<CityTypeViewModel> getCityList() {
        // getValue does not yet show a value that was posted but not delivered, so a call made
        // soon after a load can still see null and start another load.
        ArrayList<CityTypeViewModel> cityTypeViewModels = cityLiveData.getValue();
        if (cityTypeViewModels != null && cityTypeViewModels.size() > 0) {
            //已经读取过,则直接返回
            return cityTypeViewModels;
        } else {
            //还未读取过,等待服务器读取数据
            cityListModel.load();
            // A new empty list is returned rather than the cached one, so anything a caller adds
            // to it stays out of the shared state.
            return new ArrayList<>();
        }
    }
}
