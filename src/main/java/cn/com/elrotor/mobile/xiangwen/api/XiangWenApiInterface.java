/*
 * Declares the Retrofit endpoints for the module's complaints, comments, favourites, news and
 * message tags; each method returns an RxJava Observable that sends its request when subscribed
 * and emits the converted response body as the named bean. GET methods send their arguments as
 * query parameters, while the POST methods are form-encoded and send them as form fields. Most
 * calls carry an authToken argument; getRegions, getRealms, getCityTypes and getMessageTagTypes
 * take none. List endpoints page with a page string, and several also take a lasttime string, a
 * value that XiangWenHomeBean also carries in its data.
 */
package cn.com.elrotor.mobile.xiangwen.api;

import cn.com.elrotor.mobile.network.beans.BaseBean;
import cn.com.elrotor.mobile.xiangwen.api.beans.ReporterActionBean;
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenAddCommentBean;
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenCityTypeBean;
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenCommentBean;
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenFollowBean;
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenHomeBean;
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenInteractBean;
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenMessageBean;
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenRealmBean;
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenRegionBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Every parameter is a String, so a page number such as 1 is passed as "1", and a null argument
 * for a query parameter or form field is left out of the request. getMessageTagTypes starts its
 * path with a slash, so it resolves from the host root of the base URL, and its version argument
 * fills the {version} segment; the other paths are relative to the base URL. getRealms fixes cid=4
 * inside its path, while getIndustryTypes calls the same hangye path with cid chosen by the
 * caller.
 */
public interface XiangWenApiInterface {


    /**
     * 首页
     *
     * @param page      页码
     * @param lasttime 最后加载的时间
     * @return Observable<XiangWenHomeBean>
     */
    @GET("xw/index/index.html")
    Observable<XiangWenHomeBean> getHomeList(
            @Query("page") String page,
            @Query("lasttime") String lasttime,@Query("authToken") String authToken);

    /**
     * 留言板列表
     *
     * @param page      页码
     * @param lasttime 最后加载的时间
     * @return Observable<XiangWenHomeBean>
     */
    @GET("xw/question/fankui")
    Observable<XiangWenHomeBean> getFeedbackList(
            @Query("page") String page,
            @Query("lasttime") String lasttime,@Query("authToken") String authToken);

    /**
     * 关注
     *
     * @param id      ID
     * @param type 类型
     * @return Observable<XiangWenFollowBean>
     */
    @FormUrlEncoded
    @POST("xw/person/AddCheckFav")
    Observable<XiangWenFollowBean> addCheckFavorite(
            @Field("id") String id,
            @Field("type") String type,@Field("authToken") String authToken);

    /**
     * 收藏
     *
     * @param id      ID
     * @param type 类型
     * @return Observable<XiangWenFollowBean>
     */
    @FormUrlEncoded
    @POST("xw/person/addFavPost")
    Observable<XiangWenFollowBean> addFavorite(
            @Field("id") String id,
            @Field("type") String type,@Field("authToken") String authToken);

    /**
     * 地区列表
     *
     * @return Observable<XiangWenRegionBean>
     */
    @GET("xw/index/getArea")
    Observable<XiangWenRegionBean> getRegions();

    /**
     * 领域列表
     *
     * @return Observable<XiangWenRealmBean>
     */
    @GET("xw/question/hangye?cid=4")
    Observable<XiangWenRealmBean> getRealms();

    /**
     * 领域列表二级
     *
     * @return Observable<CustomerProtectionTypeBean>
     */
    @GET("xw/question/hangye")
    Observable<CustomerProtectionTypeBean> getIndustryTypes(@Query("cid") String cid,@Query("authToken") String authToken);

    /**
     * 新闻列表
     *
     * @param categoryId 分类ID
     * @param page      页码
     * @return Observable<ReporterActionBean>
     */
    @GET("xw/news/lists.html")
    Observable<ReporterActionBean> getNewsLists(@Query("categoryId") String categoryId,
                                                @Query("page") String page,@Query("authToken") String authToken);

    /**
     * 登录后用户提交投诉的案列表
     *
     * @param page      页码
     * @param lasttime 最后加载的时间
     * @return Observable<XiangWenHomeBean>
     */
    @GET("xw/person/myListQue")
    Observable<XiangWenHomeBean> getMyQuestions(@Query("page") String page,
                                                @Query("lasttime") String lasttime,@Query("authToken") String authToken);


    /**
     * 用户登录后互动消息列表
     *
     * @param page      页码
     * @return Observable<XiangWenInteractBean>
     */
    @GET("xw/person/myListMsg")
    Observable<XiangWenInteractBean> getMyInteractMessages(@Query("page") String page,@Query("authToken") String authToken);

    /**
     * 用户登录后成员单位回复我的投诉列表
     *
     * @param page      页码
     * @return Observable<XiangWenInteractBean>
     */
    @GET("xw/person/myGovComment")
    Observable<XiangWenInteractBean> getMyGovComments(@Query("page") String page,@Query("authToken") String authToken);


    /**
     * 市州列表 item
     *
     * @param page      页码
     * @param areaId   地区ID
     * @param hangye   行业
     * @param sortType   排序方式
     * @return Observable<XiangWenHomeBean>
     */
    @GET("xw/question/listArea")
    Observable<XiangWenHomeBean> getAreaQuestions(@Query("page") String page,
                                                  @Query("areaId") String areaId,
                                                  @Query("hangye") String hangye,
                                                  @Query("sortType") String sortType,@Query("authToken") String authToken);

    /**
     * 投诉列表
     *
     * @param page      页码
     * @param areaId   地区ID
     * @param hangye   行业
     * @param sortType   排序方式
     * @return Observable<XiangWenHomeBean>
     */
    @GET("xw/question/listQue")
    Observable<XiangWenHomeBean> getQuestionList(@Query("page") String page,
                                                 @Query("areaId") String areaId,
                                                 @Query("hangye") String hangye,
                                                 @Query("sortType") String sortType,@Query("authToken") String authToken);

    /**
     * 添加评论
     *
     * @param id      ID
     * @param content 评论内容
     * @return Observable<XiangWenAddCommentBean>
     */
    @FormUrlEncoded
    @POST("xw/question/addComment")
    Observable<XiangWenAddCommentBean> addComment(
            @Field("id") String id,
            @Field("content") String content,@Field("authToken") String authToken);

    /**
     * 评论列表
     *
     * @param id      ID
     * @param page 页码
     * @return Observable<XiangWenCommentBean>
     */
    @GET("xw/question/commentList")
    Observable<XiangWenCommentBean> getCommentList(@Query("page") String page,
                                                   @Query("id") String id,@Query("authToken") String authToken);

    /**
     * 我的收藏列表
     *
     * @return Observable<XiangWenHomeBean>
     */
    @GET("xw/person/myFavQue")
    Observable<XiangWenHomeBean> getMyFavoriteQuestions(@Query("page") String page, @Query("lasttime") String lasttime,@Query("authToken") String authToken);

    /**
     * 新增投诉
     *
     *
     * @return Observable<BaseBean>
     */
    @FormUrlEncoded
    @POST("xw/question/addPost.html")
    Observable<BaseBean> submitPost(@Field("cid") String cid,
                                    @Field("title") String title,
                                    @Field("content") String content,
                                    @Field("name") String name,
                                    @Field("mobile") String mobile,
                                    @Field("hangye") String hangye,
                                    @Field("areaId") String areaId,
                                    @Field("allow_contact") String allow_contact,
                                    @Field("danwei") String danwei,
                                    @Field("photo") String photo,
                                    @Field("video") String video,@Field("authToken") String authToken);

    /**
     * 消费维权
     *
     * @return Observable<XiangWenHomeBean>
     */
    @GET("xw/question/listConsume")
    Observable<XiangWenHomeBean> getConsumeList(@Query("hangye") String hangye,
                                                @Query("page") String page,
                                                @Query("areaId") String areaId,
                                                @Query("sortType") String sortType,@Query("authToken") String authToken);

    /**
     * 市州列表
     *
     * @return Observable<XiangWenCityTypeBean>
     */
    @GET("xw/shizhou/index.html")
    Observable<XiangWenCityTypeBean> getCityTypes();

    /**
     *    消息中心 消息类型
     * @return Observable<XiangWenMessageBean>
     */
    @GET("/usergrow/api/{version}/message/tagType")
    Observable<XiangWenMessageBean> getMessageTagTypes(@Path("version") String version, @Query("appid") String appid, @Query("message_type_id") String message_type_id, @Query("user_id") String user_id);
}
