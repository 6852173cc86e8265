/*
 * Loads one page of the home feed from the network and turns the response into an ordered list of
 * view models for the screen. load sends the page number, a paging cursor and the stored
 * oauth_token; the result comes back to onSuccess, which builds the list and hands it to the
 * listeners, or to onFailure. nextCursor is the only state kept between calls: it is reset on
 * refresh and replaced only from a refreshed response, so later pages reuse the cursor from the
 * last refresh.
 */
package cn.com.elrotor.mobile.xiangwen.home;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.network.base.BaseNetworkApi;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.network.xhn.TsApi;
import cn.com.elrotor.mobile.xiangwen.api.XiangWenApiInterface;
import cn.com.elrotor.mobile.xiangwen.api.beans.Complaint;
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenHomeBean;
import cn.com.elrotor.mobile.xiangwen.common.CommonViewModelConvertUtils;
import cn.com.elrotor.mobile.xiangwen.home.views.broadcastview.BroadcastViewModel;
import cn.com.elrotor.mobile.xiangwen.home.views.gridviewpager.GridViewPagerViewModel;
import cn.com.elrotor.mobile.xiangwen.home.views.gridviewpager.gridview.GridViewPagerItemViewModel;
import cn.com.elrotor.mobile.xiangwen.home.views.summaryview.SummaryViewModel;

import java.util.ArrayList;
import java.util.List;

public class XiangWenHomeModel extends MvvmBaseModel<XiangWenHomeBean, List<BaseViewModel>> {

    /**
     * Null means no cursor is sent; it stays null until a refreshed response has been handled.
     */
    private String nextCursor=null;



    public XiangWenHomeModel() {
        super(true, "xiangwen_home_model", null, 1);
    }

    @Override
    public void onSuccess(XiangWenHomeBean xiangWenHomeBean, boolean isFromCache) {
        // Order in this list is display order: on the first page the summary, then the function
        // grid, then the notice ticker, and after them the complaints.
        List<BaseViewModel> baseViewModels=new ArrayList<>();
        //特殊viewModel 第一页才有 后面就没的

        if (isFirstPage()){

           SummaryViewModel summaryViewModel=new SummaryViewModel();
           // The total count becomes text here; a count of 1024 is shown as the string "1024".
           summaryViewModel.totalNumber= String.valueOf(xiangWenHomeBean.data.complaintTotalNumber);
           baseViewModels.add(summaryViewModel);

            if (xiangWenHomeBean.data.function!=null){
                GridViewPagerViewModel gridViewPagerViewModel=new GridViewPagerViewModel();
                // Each function entry is copied field by field into a grid item, keeping the
                // server's order.
                for (XiangWenHomeBean.Function function:xiangWenHomeBean.data.function){
                    GridViewPagerItemViewModel item=new GridViewPagerItemViewModel();
                    item.icon=function.icon;
                    item.url=function.url;
                    item.name=function.name;
                    item.badge=function.badge;
                    item.functionId=function.functionId;
                    gridViewPagerViewModel.items.add(item);
                }
                baseViewModels.add(gridViewPagerViewModel);
            }

            if (xiangWenHomeBean.data.notice!=null){
                BroadcastViewModel broadcastViewModel=new BroadcastViewModel();
                XiangWenHomeBean.Notice notice=xiangWenHomeBean.data.notice;
                broadcastViewModel.icon=notice.icon;
                // Every notice datum becomes one broadcast entry, while the notice icon is shared
                // by the whole ticker.
                for (XiangWenHomeBean.Datum datum:notice.data){
                    BroadcastViewModel.Broadcast broadcast=new BroadcastViewModel.Broadcast();
                    broadcast.content=datum.content;
                    broadcast.name=datum.name;
                    broadcast.type=datum.type;
                    broadcast.id=datum.id;
                    broadcast.url=datum.url;
                    broadcastViewModel.broadcasts.add(broadcast);
                }
                baseViewModels.add(broadcastViewModel);
            }
        }


        // Complaints are appended on every page, each turned into its own view model by
        // CommonViewModelConvertUtils.
        for (Complaint complaint:xiangWenHomeBean.data.complaint){
            BaseViewModel model= CommonViewModelConvertUtils.toViewModel(complaint);
            baseViewModels.add(model);
        }

        // 当前是第一页 并且本次请求正常，保存游标
        if (isRefresh() && xiangWenHomeBean != null && xiangWenHomeBean.data != null) {
            //保存下次请求的游标
            nextCursor = xiangWenHomeBean.data.lasttime;
        }
        notifyResultToListeners(xiangWenHomeBean,baseViewModels,isFromCache);
    }

    @Override
    public void load() {
        // A refresh starts from no cursor, so the first page request carries null in place of a
        // saved value.
        if (isRefresh()){
            nextCursor=null;
        }
        // BaseObserver is given this model for both of its arguments, tying the request to this
        // model's success and failure handlers.
        TsApi.getService(XiangWenApiInterface.class)
                .getHomeList(String.valueOf(pageNumber),nextCursor,SharedPreferencesTools.getUserInfo("oauth_token"))
                .compose(BaseNetworkApi.applyIoSchedulers(new BaseObserver(this, this)));
    }

    @Override
    public void onFailure(Throwable e) {

        // Only the throwable's message is forwarded, so a throwable without a message reports
        // null.
        loadFail(e.getMessage());

    }


}
