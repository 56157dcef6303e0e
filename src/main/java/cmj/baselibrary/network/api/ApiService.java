/*
 * Declares the main-site endpoints as a Retrofit interface. Every method becomes a POST to its
 * path, resolved against the base URL of the Retrofit instance that creates it. Each returns an rx
 * Observable that sends nothing until it is subscribed. Bodies arrive as ready-made RequestBody
 * objects, so serialization happens before the call. Responses are turned into result objects by
 * that instance's converter.
 */
package cmj.baselibrary.network.api;

import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 主站接口（RetrofitClient）。
 * 接口均为POST，请求体为JSON，返回BaseArrayResult（上传图片返回BaseResult）；
 * data中的元素由ApiCalls按回调声明的类型转换。路径为对应客户端方法名首字母大写。
 * 带type的重载把type作为查询参数附加在同一路径上（如type=1为视频的评论）。
 */
public interface ApiService {

    // ---------- 首页、启动、协议 ----------

    @POST("AddAppUseTime")
    Observable<BaseArrayResult> AddAppUseTime(@Body RequestBody body);

    /**
     * Paths carry no leading slash, so they are appended to the base URL's own path. A leading
     * slash would resolve from the host root and drop that path.
     */
    @POST("AddOpenApp")
    Observable<BaseArrayResult> AddOpenApp(@Body RequestBody body);

    /**
     * Returning rx.Observable needs an RxJava 1 call adapter on the Retrofit instance. Without
     * one, Retrofit throws when the method is first used.
     */
    @POST("GetAgreementList")
    Observable<BaseArrayResult> getAgreementList(@Body RequestBody body);

    /**
     * Retrofit parses each method's annotations lazily on first invocation unless eager validation
     * is on. A bad annotation here therefore only surfaces when this endpoint is first called.
     */
    @POST("GetVersionMessage")
    Observable<BaseArrayResult> getVersionMessage(@Body RequestBody body);

    /**
     * Each subscription runs a fresh HTTP call, so a retry or a second subscriber repeats the
     * POST. Unsubscribing before completion cancels the call in flight.
     */
    @POST("ReadAdGold")
    Observable<BaseArrayResult> readAdGold(@Body RequestBody body);

    @Multipart
    @POST("UploadImage")
    Observable<BaseResult> uploadImage(@Part MultipartBody.Part file);

    // ---------- 新闻 ----------

    @POST("AddNewsComment")
    Observable<BaseArrayResult> addNewsComment(@Body RequestBody body);

    /**
     * The int is always written. For example, type=1 gives AddNewsComment?type=1 and type=0 gives
     * AddNewsComment?type=0; only the overload without type leaves the query string off.
     */
    @POST("AddNewsComment")
    Observable<BaseArrayResult> addNewsComment(@Query("type") int type, @Body RequestBody body);

    /**
     * This and the overload below hit the same endpoint. Java picks between them by argument list,
     * and Retrofit treats them as separate methods, each parsed and cached on its own.
     */
    @POST("AddSupportNewsComment")
    Observable<BaseArrayResult> addSupportNewsComment(@Body RequestBody body);

    @POST("AddSupportNewsComment")
    Observable<BaseArrayResult> addSupportNewsComment(@Query("type") int type, @Body RequestBody body);

    /**
     * Both overloads return the same result type, so callers handle a typed and an untyped
     * deletion the same way.
     */
    @POST("DelNewsComment")
    Observable<BaseArrayResult> delNewsComment(@Body RequestBody body);

    @POST("DelNewsComment")
    Observable<BaseArrayResult> delNewsComment(@Query("type") int type, @Body RequestBody body);

    /**
     * This call has no type overload, so it always goes out with no query string.
     */
    @POST("DoCollectOrUnCollect")
    Observable<BaseArrayResult> doCollectOrUnCollect(@Body RequestBody body);

    /**
     * RequestBody parameters bypass Retrofit's request converters and are sent as given. The
     * body's own media type becomes the Content-Type header.
     */
    @POST("DoSupportNews")
    Observable<BaseArrayResult> doSupportNews(@Body RequestBody body);

    @POST("GetAltasDetails")
    Observable<BaseArrayResult> getAltasDetails(@Body RequestBody body);

    @POST("GetAltasList")
    Observable<BaseArrayResult> getAltasList(@Body RequestBody body);

    @POST("GetCloudColumnNewsList")
    Observable<BaseArrayResult> getCloudColumnNewsList(@Body RequestBody body);

    /**
     * Unless the call adapter was built with a scheduler or as async, the call runs on whichever
     * thread subscribes. subscribeOn therefore decides where the request executes.
     */
    @POST("GetCloudNewsDetails")
    Observable<BaseArrayResult> getCloudNewsDetails(@Body RequestBody body);

    @POST("GetColumnNewsList")
    Observable<BaseArrayResult> getColumnNewsList(@Body RequestBody body);

    /**
     * The typed overload sends the same body; only the query string differs, so every other field
     * must still be in the body.
     */
    @POST("GetCommentList")
    Observable<BaseArrayResult> getCommentList(@Body RequestBody body);

    @POST("GetCommentList")
    Observable<BaseArrayResult> getCommentList(@Query("type") int type, @Body RequestBody body);

    /**
     * A non-2xx status makes the Observable emit an HttpException, and a network failure emits an
     * IOException, both through onError. A failure reported inside a 200 response still arrives
     * through onNext as a normal result.
     */
    @POST("GetFirstPageNewsList")
    Observable<BaseArrayResult> getFirstPageNewsList(@Body RequestBody body);

    @POST("GetNewsAutoComplete")
    Observable<BaseArrayResult> getNewsAutoComplete(@Body RequestBody body);

    @POST("GetNewsDetails")
    Observable<BaseArrayResult> getNewsDetails(@Body RequestBody body);

    @POST("GetNextColumnList")
    Observable<BaseArrayResult> getNextColumnList(@Body RequestBody body);

    @POST("GetPlaceList")
    Observable<BaseArrayResult> getPlaceList(@Body RequestBody body);

    @POST("GetSearchHotWord")
    Observable<BaseArrayResult> getSearchHotWord(@Body RequestBody body);

    @POST("GetSpecialDetails")
    Observable<BaseArrayResult> getSpecialDetails(@Body RequestBody body);

    @POST("GetVideoList")
    Observable<BaseArrayResult> getVideoList(@Body RequestBody body);

    @POST("ReportNewsCommentReport")
    Observable<BaseArrayResult> reportNewsCommentReport(@Body RequestBody body);

    @POST("ReportNewsCommentReport")
    Observable<BaseArrayResult> reportNewsCommentReport(@Query("type") int type, @Body RequestBody body);

    // ---------- 视频 ----------

    @POST("AddVideoClick")
    Observable<BaseArrayResult> addVideoClick(@Body RequestBody body);

    /**
     * The body is opaque to this interface, so no field is checked here; a wrong field name
     * reaches the server unchanged.
     */
    @POST("AddVideoSupport")
    Observable<BaseArrayResult> addVideoSupport(@Body RequestBody body);

    @POST("ReqVideoDetail")
    Observable<BaseArrayResult> reqVideoDetail(@Body RequestBody body);

    /**
     * GetVideoList in the news section and ReqVideoList here are separate paths. The string in the
     * annotation decides which one is called.
     */
    @POST("ReqVideoList")
    Observable<BaseArrayResult> reqVideoList(@Body RequestBody body);

    // ---------- 直播 ----------

    @POST("AddHotForLiveShow")
    Observable<BaseArrayResult> addHotForLiveShow(@Body RequestBody body);

    @POST("AddLiveDiscuss")
    Observable<BaseArrayResult> addLiveDiscuss(@Body RequestBody body);

    @POST("AddLiveFlower")
    Observable<BaseArrayResult> addLiveFlower(@Body RequestBody body);

    @POST("AddLiveShowSpeak")
    Observable<BaseArrayResult> addLiveShowSpeak(@Body RequestBody body);

    @POST("DelLiveDiscuss")
    Observable<BaseArrayResult> delLiveDiscuss(@Body RequestBody body);

    @POST("GetLiveDetails")
    Observable<BaseArrayResult> getLiveDetails(@Body RequestBody body);

    @POST("GetLiveDiscuss")
    Observable<BaseArrayResult> getLiveDiscuss(@Body RequestBody body);

    @POST("GetLiveHostSpeak")
    Observable<BaseArrayResult> getLiveHostSpeak(@Body RequestBody body);

    @POST("GetLiveList")
    Observable<BaseArrayResult> getLiveList(@Body RequestBody body);

    @POST("GetLiveShowDetails")
    Observable<BaseArrayResult> getLiveShowDetails(@Body RequestBody body);

    @POST("GetLiveShowList")
    Observable<BaseArrayResult> getLiveShowList(@Body RequestBody body);

    @POST("GetLiveShowSpeakList")
    Observable<BaseArrayResult> getLiveShowSpeakList(@Body RequestBody body);

    @POST("SendFlower")
    Observable<BaseArrayResult> sendFlower(@Body RequestBody body);

    // ---------- 问政 ----------

    @POST("AddGovernComment")
    Observable<BaseArrayResult> addGovernComment(@Body RequestBody body);

    @POST("AddGovernQuestionComment")
    Observable<BaseArrayResult> addGovernQuestionComment(@Body RequestBody body);

    @POST("GetGovernCommentList")
    Observable<BaseArrayResult> getGovernCommentList(@Body RequestBody body);

    @POST("GetGovernInsClass")
    Observable<BaseArrayResult> getGovernInsClass(@Body RequestBody body);

    @POST("GetGovernInsDetail")
    Observable<BaseArrayResult> getGovernInsDetail(@Body RequestBody body);

    @POST("GetGovernInsInfoList")
    Observable<BaseArrayResult> getGovernInsInfoList(@Body RequestBody body);

    @POST("GetGovernInsQuestionList")
    Observable<BaseArrayResult> getGovernInsQuestionList(@Body RequestBody body);

    @POST("GetGovernPersonList")
    Observable<BaseArrayResult> getGovernPersonList(@Body RequestBody body);

    @POST("GetGovernPersonNewsList")
    Observable<BaseArrayResult> getGovernPersonNewsList(@Body RequestBody body);

    @POST("GetGovernPersonRecordList")
    Observable<BaseArrayResult> getGovernPersonRecordList(@Body RequestBody body);

    @POST("GetGovernQuestionCommentList")
    Observable<BaseArrayResult> getGovernQuestionCommentList(@Body RequestBody body);

    @POST("GetGovernUserIndList")
    Observable<BaseArrayResult> getGovernUserIndList(@Body RequestBody body);

    /**
     * Declaration order has no effect; Retrofit maps each method independently from its own
     * annotation.
     */
    @POST("PostGovernInsOrder")
    Observable<BaseArrayResult> postGovernInsOrder(@Body RequestBody body);

    /**
     * The path, not the Java method name, decides the endpoint. Renaming a method leaves the URL
     * alone, while editing the string changes it.
     */
    @POST("GetGovernInsList")
    Observable<BaseArrayResult> getGovernInsList(@Body RequestBody body);

    @POST("GetGovernInfoDetail")
    Observable<BaseArrayResult> getGovernInfoDetail(@Body RequestBody body);

    @POST("GetGovernQuestionDetail")
    Observable<BaseArrayResult> getGovernQuestionDetail(@Body RequestBody body);

    @POST("GetGovernQuestionClass")
    Observable<BaseArrayResult> getGovernQuestionClass(@Body RequestBody body);

    @POST("AddGovernQuestion")
    Observable<BaseArrayResult> addGovernQuestion(@Body RequestBody body);

    // ---------- 供需 ----------

    @POST("AddNordariaReport")
    Observable<BaseArrayResult> addNordariaReport(@Body RequestBody body);

    @POST("DelReport")
    Observable<BaseArrayResult> delReport(@Body RequestBody body);

    @POST("GetCityArea")
    Observable<BaseArrayResult> getCityArea(@Body RequestBody body);

    @POST("GetMyList")
    Observable<BaseArrayResult> getMyList(@Body RequestBody body);

    @POST("GetMyStatic")
    Observable<BaseArrayResult> getMyStatic(@Body RequestBody body);

    @POST("GetNordariaClassList")
    Observable<BaseArrayResult> getNordariaClassList(@Body RequestBody body);

    @POST("GetNordariaDetail")
    Observable<BaseArrayResult> getNordariaDetail(@Body RequestBody body);

    @POST("GetNordariaFieldList")
    Observable<BaseArrayResult> getNordariaFieldList(@Body RequestBody body);

    @POST("GetNordariaList")
    Observable<BaseArrayResult> getNordariaList(@Body RequestBody body);

    @POST("SetNordariaAdd")
    Observable<BaseArrayResult> setNordariaAdd(@Body RequestBody body);

    @POST("SetNordariaEdit")
    Observable<BaseArrayResult> setNordariaEdit(@Body RequestBody body);

    @POST("GetNordariaAlipayUrl")
    Observable<BaseArrayResult> getNordariaAlipayUrl(@Body RequestBody body);

    @POST("GetNordariaWeixinpayUrl")
    Observable<BaseArrayResult> getNordariaWeixinpayUrl(@Body RequestBody body);

    // ---------- 广场、抽奖 ----------

    @POST("AddShow")
    Observable<BaseArrayResult> addShow(@Body RequestBody body);

    @POST("AddShowComment")
    Observable<BaseArrayResult> addShowComment(@Body RequestBody body);

    @POST("AddShowReport")
    Observable<BaseArrayResult> addShowReport(@Body RequestBody body);

    @POST("AddShowSupport")
    Observable<BaseArrayResult> addShowSupport(@Body RequestBody body);

    @POST("DelShow")
    Observable<BaseArrayResult> delShow(@Body RequestBody body);

    @POST("GetActive")
    Observable<BaseArrayResult> getActive(@Body RequestBody body);

    @POST("GetLotteryDetail")
    Observable<BaseArrayResult> getLotteryDetail(@Body RequestBody body);

    @POST("GetLotteryList")
    Observable<BaseArrayResult> getLotteryList(@Body RequestBody body);

    @POST("GetMineLotteryDetail")
    Observable<BaseArrayResult> getMineLotteryDetail(@Body RequestBody body);

    @POST("GetMineLotteryList")
    Observable<BaseArrayResult> getMineLotteryList(@Body RequestBody body);

    @POST("GetService")
    Observable<BaseArrayResult> getService(@Body RequestBody body);

    @POST("GetShowCommentList")
    Observable<BaseArrayResult> getShowCommentList(@Body RequestBody body);

    @POST("GetShowDetail")
    Observable<BaseArrayResult> getShowDetail(@Body RequestBody body);

    @POST("GetShowList")
    Observable<BaseArrayResult> getShowList(@Body RequestBody body);

    @POST("GetShowTopicDetail")
    Observable<BaseArrayResult> getShowTopicDetail(@Body RequestBody body);

    @POST("GetShowTopicList")
    Observable<BaseArrayResult> getShowTopicList(@Body RequestBody body);

    @POST("GetWinLotteryList")
    Observable<BaseArrayResult> getWinLotteryList(@Body RequestBody body);

    /**
     * A Retrofit Observable emits one response and then completes. A second shake needs a second
     * call of this method.
     */
    @POST("PostShakeLottery")
    Observable<BaseArrayResult> postShakeLottery(@Body RequestBody body);

    @POST("ReportShowComment")
    Observable<BaseArrayResult> reportShowComment(@Body RequestBody body);

    @POST("SupportShowComment")
    Observable<BaseArrayResult> supportShowComment(@Body RequestBody body);

    // ---------- 我的、金币商城 ----------

    @POST("AddUserSign")
    Observable<BaseArrayResult> addUserSign(@Body RequestBody body);

    @POST("BatchUnCollect")
    Observable<BaseArrayResult> batchUnCollect(@Body RequestBody body);

    @POST("CancelMineGoldOrder")
    Observable<BaseArrayResult> cancelMineGoldOrder(@Body RequestBody body);

    @POST("CresteGoldMallOrder")
    Observable<BaseArrayResult> cresteGoldMallOrder(@Body RequestBody body);

    @POST("DeleteMineGoldOrder")
    Observable<BaseArrayResult> deleteMineGoldOrder(@Body RequestBody body);

    @POST("DelUserCommentHistory")
    Observable<BaseArrayResult> delUserCommentHistory(@Body RequestBody body);

    @POST("DelUserSupportHistory")
    Observable<BaseArrayResult> delUserSupportHistory(@Body RequestBody body);

    @POST("FindPwd")
    Observable<BaseArrayResult> findPwd(@Body RequestBody body);

    @POST("GetGoldAlipayUrl")
    Observable<BaseArrayResult> getGoldAlipayUrl(@Body RequestBody body);

    @POST("GetGoldGoods")
    Observable<BaseArrayResult> getGoldGoods(@Body RequestBody body);

    @POST("GetGoldMallDetail")
    Observable<BaseArrayResult> getGoldMallDetail(@Body RequestBody body);

    @POST("GetGoldWechatPayUrl")
    Observable<BaseArrayResult> getGoldWechatPayUrl(@Body RequestBody body);

    @POST("GetInviteList")
    Observable<BaseArrayResult> getInviteList(@Body RequestBody body);

    @POST("GetMemberInfo")
    Observable<BaseArrayResult> getMemberInfo(@Body RequestBody body);

    @POST("GetMineGoldOrderDetail")
    Observable<BaseArrayResult> getMineGoldOrderDetail(@Body RequestBody body);

    @POST("GetMineGoldOrderList")
    Observable<BaseArrayResult> getMineGoldOrderList(@Body RequestBody body);

    @POST("GetNewsCollect")
    Observable<BaseArrayResult> getNewsCollect(@Body RequestBody body);

    @POST("GetPushList")
    Observable<BaseArrayResult> getPushList(@Body RequestBody body);

    @POST("GetSystemMessage")
    Observable<BaseArrayResult> getSystemMessage(@Body RequestBody body);

    @POST("GetTodayGold")
    Observable<BaseArrayResult> getTodayGold(@Body RequestBody body);

    @POST("GetUserCommentList")
    Observable<BaseArrayResult> getUserCommentList(@Body RequestBody body);

    @POST("GetUserData")
    Observable<BaseArrayResult> getUserData(@Body RequestBody body);

    @POST("GetUserDynamicList")
    Observable<BaseArrayResult> getUserDynamicList(@Body RequestBody body);

    @POST("GetUserNotice")
    Observable<BaseArrayResult> getUserNotice(@Body RequestBody body);

    @POST("GetUserScanHistory")
    Observable<BaseArrayResult> getUserScanHistory(@Body RequestBody body);

    @POST("GetUserSignLog")
    Observable<BaseArrayResult> getUserSignLog(@Body RequestBody body);

    @POST("GetUserSupportList")
    Observable<BaseArrayResult> getUserSupportList(@Body RequestBody body);

    /**
     * Credentials travel in the JSON body, so they are not part of the URL or the request line.
     */
    @POST("GoLogin")
    Observable<BaseArrayResult> goLogin(@Body RequestBody body);

    @POST("GoOtherLogin")
    Observable<BaseArrayResult> goOtherLogin(@Body RequestBody body);

    @POST("GoOtherRegister")
    Observable<BaseArrayResult> goOtherRegister(@Body RequestBody body);

    @POST("GoRegister")
    Observable<BaseArrayResult> goRegister(@Body RequestBody body);

    @POST("NotifyPassword")
    Observable<BaseArrayResult> notifyPassword(@Body RequestBody body);

    @POST("PutFeedback")
    Observable<BaseArrayResult> putFeedback(@Body RequestBody body);

    @POST("RefundMineGoldOrder")
    Observable<BaseArrayResult> refundMineGoldOrder(@Body RequestBody body);

    @POST("SendSmsCode")
    Observable<BaseArrayResult> sendSmsCode(@Body RequestBody body);

    @POST("UpdateUserInfo")
    Observable<BaseArrayResult> updateUserInfo(@Body RequestBody body);

    // ---------- 报料 ----------

    @POST("AddReport")
    Observable<BaseArrayResult> addReport(@Body RequestBody body);

    @POST("AddReportComment")
    Observable<BaseArrayResult> addReportComment(@Body RequestBody body);

    @POST("GetReportDetails")
    Observable<BaseArrayResult> getReportDetails(@Body RequestBody body);

    @POST("GetReportFCommentList")
    Observable<BaseArrayResult> getReportFCommentList(@Body RequestBody body);

    @POST("GetReportList")
    Observable<BaseArrayResult> getReportList(@Body RequestBody body);

    @POST("GetReportSearchHotWord")
    Observable<BaseArrayResult> getReportSearchHotWord(@Body RequestBody body);

    @POST("GetReportType")
    Observable<BaseArrayResult> getReportType(@Body RequestBody body);

    /**
     * This is a different path from ReportNewsCommentReport and has no type overload.
     */
    @POST("ReportCommentReport")
    Observable<BaseArrayResult> reportCommentReport(@Body RequestBody body);
}
