/*
 * Builds parameter maps for article comments (listing, my comments, replies, posting, replying,
 * deleting, liking, image upload) and sends them through service interfaces. Most methods branch
 * on BaseApplication.sIsXinhunan: when true they use XhnapiApi common params, tagged with a module
 * name, and XhnapiApi's service; otherwise they use ApixhncloudApi's params and service, both
 * through XhnapiCommentApiInterface. Asynchronous calls hand their observer to
 * BaseNetworkApi.applyAndroidSchedulers via compose. uploadImage and submitRequest instead execute
 * synchronously and return the response body, and TS comments go through TsApi alone.
 */
package cn.com.elrotor.mobile.xhnnews.comment.api

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.util.CommonTools
import cn.com.elrotor.mobile.base.util.Tools
import cn.com.elrotor.mobile.network.base.BaseNetworkApi
import cn.com.elrotor.mobile.network.beans.BaseBean
import cn.com.elrotor.mobile.network.xhn.TsApi
import cn.com.elrotor.mobile.network.xhn.XhnapiApi
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import cn.com.elrotor.mobile.xhnnews.comment.bean.CommentBean
import cn.com.elrotor.mobile.xhnnews.comment.bean.MyCommentBean
import cn.com.elrotor.mobile.xhnnews.comment.bean.ReplyBean
import cn.com.elrotor.mobile.xhnnews.comment.bean.UploadImageBean

import io.reactivex.Observer

import java.io.File

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 稿件详细页评论相关的api
 */
class CommentApi {
    /**
     * Every method sits on the companion, so callers use CommentApi.fetchComments(...) and the
     * rest without creating an instance.
     */
    companion object {

        /**
         * 稿件详情页下方评论列表
         * @param id 文章id
         * @param page page
         */
        fun fetchComments(id: String, page: Int, type: String, mObserver: Observer<CommentBean>) {
            // The article id travels as its own argument to fetchComments, beside the map; page 3
            // becomes the map entry page="3", and type is copied in as given.
            if (BaseApplication.sIsXinhunan) {
                val map: MutableMap<String, String> =
                    XhnapiApi.getCommonParams("comment")
                map.put("page", page.toString())
                map["type"] = type
                XhnapiApi.getService(XhnapiCommentApiInterface::class.java)
                    .fetchComments(id, map)
                    .compose(BaseNetworkApi.applyAndroidSchedulers(mObserver))
            } else {
                // The cloud branch gives getCommonParams no tag but sends the same page and type
                // keys through the same interface method.
                val map = ApixhncloudApi.getCommonParams()
                map.put("page", page.toString())
                map["type"] = type
                ApixhncloudApi.getService(XhnapiCommentApiInterface::class.java)
                    .fetchComments(id, map)
                    .compose(BaseNetworkApi.applyAndroidSchedulers(mObserver))
            }

        }

        /**
         * 稿件详情页下方评论列表
         * @param id 文章id
         * @param page page
         */
        fun fetchTsComments(id: String, page: Int, isNews: String, mObserver: Observer<CommentBean>) {
            // This path ignores sIsXinhunan and always uses TsApi, with op set to "cmts" and the
            // article id carried in the map rather than as a separate argument.
            val map = TsApi.getCommonParams()
            map["op"] = "cmts"
            map["id"] = id
            map["isNews"] = isNews
            // uid and device_id are read when the request is built, so the caller supplies
            // neither.
            map["uid"] = SharedPreferencesTools.getUserInfo("uid")
            map["device_id"] = Tools.getDeviceId()
            map["page"] = page.toString()
            // Page size is fixed at ten, so callers choose only the page number; page 2 with limit
            // 10 asks for the second block of ten.
            map["limit"] = (10).toString()
            TsApi.getService(TsCommentApiInterface::class.java)
                .fetchTsComments(map)
                .compose(BaseNetworkApi.applyAndroidSchedulers(mObserver))
        }

        /**
         * 我的评论页
         * @param page page
         */
        fun fetchMyComments(
            page: Int,
            mObserver: Observer<MyCommentBean>
        ) {
            // Only page is added, with no article or user id, so the request carries nothing
            // beyond the common params and the page.
            if (BaseApplication.sIsXinhunan) {
                val map: MutableMap<String, String> =
                    XhnapiApi.getCommonParams("comment")
                map.put("page", page.toString())
                XhnapiApi.getService(XhnapiCommentApiInterface::class.java)
                    .fetchMyComments(map)
                    .compose(BaseNetworkApi.applyAndroidSchedulers(mObserver))
            } else {
                val map= ApixhncloudApi.getCommonParams()
                map.put("page", page.toString())
                ApixhncloudApi.getService(XhnapiCommentApiInterface::class.java)
                    .fetchMyComments(map)
                    .compose(BaseNetworkApi.applyAndroidSchedulers(mObserver))
            }

        }

        /**
         * 获取回复列表
         */
        fun fetchReplies(
            aid: String,
            page: Int,
            mObserver: Observer<ReplyBean>
        ) {
            // The comment id aid goes into the map under "id", whereas fetchComments passes its id
            // as a separate argument.
            if (BaseApplication.sIsXinhunan) {
                val map: MutableMap<String, String> =
                    XhnapiApi.getCommonParams("comment")
                map.put("page", page.toString())
                map["id"] = aid
                XhnapiApi.getService(XhnapiCommentApiInterface::class.java)
                    .fetchReplies(map)
                    .compose(BaseNetworkApi.applyAndroidSchedulers(mObserver))
            } else {
                val map= ApixhncloudApi.getCommonParams()
                map.put("page", page.toString())
                map["id"] = aid
                ApixhncloudApi.getService(XhnapiCommentApiInterface::class.java)
                    .fetchReplies(map)
                    .compose(BaseNetworkApi.applyAndroidSchedulers(mObserver))
            }
        }

        /**
         * 发评论
         * @param id 稿件id
         * @param content 内容
         */
        fun postComment(
            id: String, content: String, type: String,
            mObserver: Observer<BaseBean>
        ) {
            // Posting uses the "news" tag rather than "comment", and the cloud branch calls
            // postCloudComment instead of postComment with the same three keys.
            if (BaseApplication.sIsXinhunan) {
                val map: MutableMap<String, String> =
                    XhnapiApi.getCommonParams("news")
                map["id"] = id
                map["content"] = content
                map["type"] = type
                XhnapiApi.getService(XhnapiCommentApiInterface::class.java)
                    .postComment(map)
                    .compose(BaseNetworkApi.applyAndroidSchedulers(mObserver))
            } else {
                val map= ApixhncloudApi.getCommonParams()
                map["id"] = id
                map["content"] = content
                map["type"] = type
                ApixhncloudApi.getService(XhnapiCommentApiInterface::class.java)
                    .postCloudComment(map)
                    .compose(BaseNetworkApi.applyAndroidSchedulers(mObserver))
            }
        }


        /**
         * 回复评论
         * @param id 稿件id
         * @param cid 表示要回复的评论id
         * @param content 回复的内容
         */
        fun postReply(
            id: String, cid: String, content: String, type: String,
            mObserver: Observer<BaseBean>
        ) {
            // Same shape as postComment, plus cid for the comment being answered; the cloud branch
            // switches to postCloudReply.
            if (BaseApplication.sIsXinhunan) {
                val map: MutableMap<String, String> =
                    XhnapiApi.getCommonParams("news")
                map["id"] = id
                map["cid"] = cid
                map["content"] = content
                map["type"] = type
                XhnapiApi.getService(XhnapiCommentApiInterface::class.java)
                    .postReply(map)
                    .compose(BaseNetworkApi.applyAndroidSchedulers(mObserver))
            } else {
                val map= ApixhncloudApi.getCommonParams()
                map["id"] = id
                map["cid"] = cid
                map["content"] = content
                map["type"] = type
                ApixhncloudApi.getService(XhnapiCommentApiInterface::class.java)
                    .postCloudReply(map)
                    .compose(BaseNetworkApi.applyAndroidSchedulers(mObserver))
            }
        }
        /**
         * 删除回复
         * @param id 稿件id
         * @param commentID 要删除的评论id
         */
        fun deleteComment(
            id: String, commentID: String,
            mObserver: Observer<BaseBean>
        ) {
            // The branches differ in where the article id goes: the sIsXinhunan call passes it to
            // deleteComment as a separate argument, while the cloud call puts it into the map as
            // "id" beside "cid".
            if (BaseApplication.sIsXinhunan) {
                val map: MutableMap<String, String> =
                    XhnapiApi.getCommonParams("comment")
                map["cid"] = commentID
                XhnapiApi.getService(XhnapiCommentApiInterface::class.java)
                    .deleteComment(id,map)
                    .compose(BaseNetworkApi.applyAndroidSchedulers(mObserver))
            } else {
                val map= ApixhncloudApi.getCommonParams()
                map["cid"] = commentID
                map["id"] = id
                ApixhncloudApi.getService(XhnapiCommentApiInterface::class.java)
                    .deleteComment(map)
                    .compose(BaseNetworkApi.applyAndroidSchedulers(mObserver))
            }
        }

        /**
         * 上传图片
         * @param news_id 对应的稿件id
         * @param file 上传的文件
         */
        fun uploadImage(news_id: String, file: File): UploadImageBean? {
            // Always uses XhnapiApi whatever sIsXinhunan is, with news_id added to the "upload"
            // common params.
            val map: MutableMap<String, String> =
                XhnapiApi.getCommonParams("upload")
            map["news_id"] = news_id
            // The bytes that CommonTools.fileToByte returns for the file are wrapped as an
            // application/octet-stream body, sent beside the parameter map.
            val requestBody = RequestBody.create(
                MediaType.i.d("application/octet-stream"), CommonTools.fileToByte(
                    file
                )
            )
            val call = XhnapiApi.getService(
                XhnapiCommentApiInterface::class.java
            ).uploadImage(map, requestBody)
            // execute() runs the request on the calling thread and waits for the reply, so callers
            // must invoke this off the Android main thread; the nullable return lets body() yield
            // null.
            return call.execute().body()
        }

        /**
         * Sends a caller-built map unchanged, with no common params added here, and blocks the
         * calling thread just as uploadImage does.
         */
        fun submitRequest(map: Map<String, String>): BaseBean? {
            val call = XhnapiApi.getService(XhnapiCommentApiInterface::class.java).submitRequest(map)
            return call.execute().body()

        }

        /**
         * 点赞评论
         *
         * @param comment_id 评论id
         */
        fun likeComment(
            comment_id: String,
            mObserver: Observer<BaseBean>
        ) {
            // Liking always goes through ApixhncloudApi, ignoring sIsXinhunan, and passes
            // comment_id as a separate argument beside the untouched common params.
            val params = ApixhncloudApi.getCommonParams()
            ApixhncloudApi.getService(
                XhnapiCommentApiInterface::class.java
            )
                .likeComment(comment_id,params)
                .compose(BaseNetworkApi.applyAndroidSchedulers(mObserver))
        }

    }
}
