/*
 * Retrofit declarations for two message-centre calls, each returned as an RxJava Observable. A GET
 * reads the message types with their unread counts into a MessageTypeListBean. A form-encoded POST
 * changes read status and answers with a plain BaseBean. The caller fills in the version path
 * segment on every call, and both requests send appid and user_id.
 */
package cn.com.elrotor.mobile.xhnmessage.api;

import cn.com.elrotor.mobile.network.beans.BaseBean;
import cn.com.elrotor.mobile.xhnmessage.home.MessageTypeListBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The paths start with a slash, so Retrofit resolves them against the host of the base URL and
 * drops any path that the base URL has.
 */
public interface MessageApiInterface {

    /**
     * 消息中心 消息类型列表及未读数
     */
    @GET("/usergrow/api/{version}/message/typeList")
    Observable<MessageTypeListBean> getMessageTypeList(@Path("version") String version,
                                                       @Query("appid") String appid,
                                                       @Query("user_id") String userId);

    /**
     * 更新已读状态。readMode: 1全部设置已读 2同类全部标记已读(typeId) 3单条标记已读(messageId)。
     * Null arguments are left out of the form.
     */
    @FormUrlEncoded
    @POST("/usergrow/api/{version}/message/updateReadStatus")
    Observable<BaseBean> updateMessageReadStatus(@Path("version") String version,
                                                 @Field("appid") String appid,
                                                 @Field("user_id") String userId,
                                                 @Field("read_mode") String readMode,
                                                 @Field("type_id") String typeId,
                                                 @Field("message_id") String messageId,
                                                 @Field("extra_id") String extraId);
}
