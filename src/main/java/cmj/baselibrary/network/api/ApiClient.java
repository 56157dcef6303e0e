/*
 * Exposes the main server's endpoints as plain methods, each wrapping one call on an ApiService
 * proxy that Retrofit generates. Every endpoint method follows the same three steps:
 * ApiCalls.toBody (or ApiCalls.toFilePart for the image upload) turns the argument into a request
 * body, the same-named ApiService method builds the call from it, and ApiCalls.subscribe runs that
 * call and reports to the caller's callback. One shared instance is handed out by
 * getApiClientInstance, which rebuilds it whenever RetrofitClient supplies a different Retrofit
 * object, so the proxy always matches the Retrofit it was made from. Endpoint methods return
 * nothing; results reach the caller only through the callback.
 */
package cmj.baselibrary.network.api;

import retrofit2.Retrofit;

import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqAddLiveDiscuss;
import cmj.baselibrary.data.request.ReqAddOpenApp;
import cmj.baselibrary.data.request.ReqAddReport;
import cmj.baselibrary.data.request.ReqAddUseAppTime;
import cmj.baselibrary.data.request.ReqCollectOrUnCollect;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.request.ReqDelLiveDiscuss;
import cmj.baselibrary.data.request.ReqFeedback;
import cmj.baselibrary.data.request.ReqGetAltasDetails;
import cmj.baselibrary.data.request.ReqGetCommentList;
import cmj.baselibrary.data.request.ReqGetGoldGoods;
import cmj.baselibrary.data.request.ReqGetLiveDetails;
import cmj.baselibrary.data.request.ReqGetLiveSpeak;
import cmj.baselibrary.data.request.ReqGetLotteryDetail;
import cmj.baselibrary.data.request.ReqGetLotteryList;
import cmj.baselibrary.data.request.ReqGetMineLotteryDetail;
import cmj.baselibrary.data.request.ReqGetNewsContentList;
import cmj.baselibrary.data.request.ReqGetNewsDetails;
import cmj.baselibrary.data.request.ReqGetNextColumnList;
import cmj.baselibrary.data.request.ReqGetPlaceList;
import cmj.baselibrary.data.request.ReqGetPublicList;
import cmj.baselibrary.data.request.ReqGetShowList;
import cmj.baselibrary.data.request.ReqGovernInsDetail;
import cmj.baselibrary.data.request.ReqMineLotteryList;
import cmj.baselibrary.data.request.ReqPostShake;
import cmj.baselibrary.data.request.ReqReadAdAddGold;
import cmj.baselibrary.data.request.ReqReportList;
import cmj.baselibrary.data.request.ReqShowAdd;
import cmj.baselibrary.data.request.ReqShowReport;
import cmj.baselibrary.data.request.ReqSupportNews;
import cmj.baselibrary.data.request.ReqVideoListData;
import cmj.baselibrary.data.request.ReqWinLotteryList;
import cmj.baselibrary.network.RetrofitClient;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.SimpleCallBack;

import java.io.File;

/**
 * 主站接口客户端
 * 请求参数可为请求对象（由FastJsonRequestConverter序列化）或JSON字符串（原样发送），null发送{}；
 * 结果在后台线程请求，在主线程交给回调（SimpleArrayCallBack/SimpleCallBack）。
 */
public class ApiClient {

    /**
     * The shared instance; it is read and replaced only inside the synchronized block of
     * getApiClientInstance, so all reads and writes of it happen under the same lock.
     */
    private static ApiClient mApiClient;
    /**
     * Proxy created from retrofit in the constructor; every endpoint method goes through it, so
     * each call uses the base URL and converters that Retrofit had when this client was built.
     */
    private final ApiService mService;
    /**
     * Kept so getApiClientInstance can compare it with RetrofitClient's current Retrofit; it is
     * the very object mService was created from, which is what makes that identity check tell
     * whether the proxy is stale.
     */
    private final Retrofit retrofit;

    /**
     * Returns the shared client, building a new one on the first call or when RetrofitClient's
     * Retrofit has been replaced since the current one was built.
     */
    public static ApiClient getApiClientInstance() {
        // Locking on the class makes the null check, the comparison and the replacement one step,
        // so two threads cannot both build a client for the same Retrofit and have one overwrite
        // the other.
        synchronized (ApiClient.class) {
            // A new client follows a base URL reset through RetrofitClient.resetBaseUrl.
            if (mApiClient == null || mApiClient.retrofit != RetrofitClient.getInstance().getRetrofit()) {
                // The comparison is by reference, not equals. Example: the first call finds null
                // and builds a client on Retrofit R1; once RetrofitClient starts returning R2, the
                // next call sees R2 != R1 and builds a new client; later calls return that client
                // as long as R2 stays current. Two Retrofit objects with the same base URL still
                // count as different here.
                mApiClient = new ApiClient();
            }
            // A caller that keeps the returned reference across a Retrofit change keeps using the
            // old Retrofit; only calling this method again picks up the new one.
            return mApiClient;
        }
    }

    /**
     * Private, so instances come only from getApiClientInstance and are always checked against
     * RetrofitClient's current Retrofit.
     */
    private ApiClient() {
        // Reads the Retrofit once and uses that same object for both fields; reading it twice
        // could pair the field with a proxy from another Retrofit if it were swapped between the
        // reads.
        retrofit = RetrofitClient.getInstance().getRetrofit();
        // retrofit.create builds a dynamic proxy over the ApiService interface, so each rebuild of
        // the shared client also makes a fresh proxy.
        mService = retrofit.create(ApiService.class);
    }

    // ---------- 首页、启动、协议 ----------

    public void AddAppUseTime(ReqAddUseAppTime request, SimpleArrayCallBack<?> callBack) {
        // The pattern for every endpoint below: toBody runs first, on the caller's thread, then
        // the ApiService method creates the call, then subscribe starts it. The callback's
        // wildcard type means the result type is fixed by the callback the caller passes, not by
        // this method.
        ApiCalls.subscribe(mService.AddAppUseTime(ApiCalls.toBody(request)), callBack);
    }

    public void AddOpenApp(ReqAddOpenApp request, SimpleArrayCallBack<?> callBack) {
        // Takes a typed request; the String variants such as getAgreementList take ready-made JSON
        // instead, so for those the shape of the body is entirely up to the caller.
        ApiCalls.subscribe(mService.AddOpenApp(ApiCalls.toBody(request)), callBack);
    }

    public void getAgreementList(String json, SimpleArrayCallBack<?> callBack) {
        // The JSON text is not checked here; whatever string the caller built is handed to toBody
        // as it is, and a malformed one only shows up in the server's reply or the callback.
        ApiCalls.subscribe(mService.getAgreementList(ApiCalls.toBody(json)), callBack);
    }

    public void getVersionMessage(String json, SimpleArrayCallBack<?> callBack) {
        // Same String-to-body path as getAgreementList; the caller builds the version query
        // itself.
        ApiCalls.subscribe(mService.getVersionMessage(ApiCalls.toBody(json)), callBack);
    }

    public void readAdGold(ReqReadAdAddGold request, SimpleArrayCallBack<?> callBack) {
        // Typed request like AddAppUseTime; adding or renaming a field of ReqReadAdAddGold changes
        // the body this endpoint sends.
        ApiCalls.subscribe(mService.readAdGold(ApiCalls.toBody(request)), callBack);
    }

    public void uploadImage(File file, SimpleCallBack<?, ?> callBack) {
        // The only endpoint here that sends a file: toFilePart makes the multipart piece instead
        // of toBody, and the result goes to a two-type SimpleCallBack rather than the
        // SimpleArrayCallBack every other method takes.
        ApiCalls.subscribe(mService.uploadImage(ApiCalls.toFilePart(file)), callBack);
    }

    // ---------- 新闻 ----------

    public void addNewsComment(ReqAddComment request, SimpleArrayCallBack<?> callBack) {
        // ReqAddComment is also the body for addShowComment and addReportComment, so changing that
        // class changes what all three endpoints send.
        ApiCalls.subscribe(mService.addNewsComment(ApiCalls.toBody(request)), callBack);
    }

    public void addNewsComment(int type, ReqAddComment request, SimpleArrayCallBack<?> callBack) {
        // The type overload forwards the int to the service method unchanged; nothing here limits
        // its range, so zero or a negative value reaches the service as given.
        ApiCalls.subscribe(mService.addNewsComment(type, ApiCalls.toBody(request)), callBack);
    }

    public void addSupportNewsComment(ReqComment request, SimpleArrayCallBack<?> callBack) {
        // ReqComment also feeds delNewsComment and supportShowComment; the endpoints differ only
        // in the service method called.
        ApiCalls.subscribe(mService.addSupportNewsComment(ApiCalls.toBody(request)), callBack);
    }

    public void addSupportNewsComment(int type, ReqComment request, SimpleArrayCallBack<?> callBack) {
        // Same body as the plain version plus the int; choosing between the two overloads decides
        // which ApiService signature is used, not what the body holds.
        ApiCalls.subscribe(mService.addSupportNewsComment(type, ApiCalls.toBody(request)), callBack);
    }

    public void delNewsComment(ReqComment request, SimpleArrayCallBack<?> callBack) {
        // Uses the same ReqComment body as addSupportNewsComment; only the service method differs.
        ApiCalls.subscribe(mService.delNewsComment(ApiCalls.toBody(request)), callBack);
    }

    public void delNewsComment(int type, ReqComment request, SimpleArrayCallBack<?> callBack) {
        // Typed variant of delNewsComment; as with the other type overloads, the int goes straight
        // to the service method without checks.
        ApiCalls.subscribe(mService.delNewsComment(type, ApiCalls.toBody(request)), callBack);
    }

    public void doCollectOrUnCollect(ReqCollectOrUnCollect request, SimpleArrayCallBack<?> callBack) {
        // Takes a dedicated request type, unlike batchUnCollect in the "mine" section, which
        // accepts any Object.
        ApiCalls.subscribe(mService.doCollectOrUnCollect(ApiCalls.toBody(request)), callBack);
    }

    public void doSupportNews(ReqSupportNews request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.doSupportNews(ApiCalls.toBody(request)), callBack);
    }

    public void getAltasDetails(ReqGetAltasDetails request, SimpleArrayCallBack<?> callBack) {
        // Detail request for one atlas; the list of atlases comes from getAltasList with a
        // different request type.
        ApiCalls.subscribe(mService.getAltasDetails(ApiCalls.toBody(request)), callBack);
    }

    public void getAltasList(ReqGetPublicList request, SimpleArrayCallBack<?> callBack) {
        // ReqGetPublicList is also the body for getVideoList and getLiveList, so one list request
        // object can drive all three.
        ApiCalls.subscribe(mService.getAltasList(ApiCalls.toBody(request)), callBack);
    }

    public void getCloudColumnNewsList(ReqGetNewsContentList request, SimpleArrayCallBack<?> callBack) {
        // ReqGetNewsContentList also feeds getColumnNewsList and getNewsAutoComplete; the three
        // differ only in the service method called.
        ApiCalls.subscribe(mService.getCloudColumnNewsList(ApiCalls.toBody(request)), callBack);
    }

    public void getCloudNewsDetails(ReqGetNewsDetails request, SimpleArrayCallBack<?> callBack) {
        // Shares ReqGetNewsDetails with getNewsDetails, so the same request works for both detail
        // endpoints.
        ApiCalls.subscribe(mService.getCloudNewsDetails(ApiCalls.toBody(request)), callBack);
    }

    public void getColumnNewsList(ReqGetNewsContentList request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getColumnNewsList(ApiCalls.toBody(request)), callBack);
    }

    public void getCommentList(ReqGetCommentList request, SimpleArrayCallBack<?> callBack) {
        // ReqGetCommentList is also the body for getReportFCommentList in the report section.
        ApiCalls.subscribe(mService.getCommentList(ApiCalls.toBody(request)), callBack);
    }

    public void getCommentList(int type, ReqGetCommentList request, SimpleArrayCallBack<?> callBack) {
        // Overload of getCommentList that adds the int for the service method; the request body is
        // built the same way.
        ApiCalls.subscribe(mService.getCommentList(type, ApiCalls.toBody(request)), callBack);
    }

    public void getFirstPageNewsList(String json, SimpleArrayCallBack<?> callBack) {
        // Takes raw JSON like getAgreementList; the caller is responsible for the fields the
        // server reads.
        ApiCalls.subscribe(mService.getFirstPageNewsList(ApiCalls.toBody(json)), callBack);
    }

    public void getNewsAutoComplete(ReqGetNewsContentList request, SimpleArrayCallBack<?> callBack) {
        // Same request type as the column news lists, so a search box can reuse a list request.
        ApiCalls.subscribe(mService.getNewsAutoComplete(ApiCalls.toBody(request)), callBack);
    }

    public void getNewsDetails(ReqGetNewsDetails request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getNewsDetails(ApiCalls.toBody(request)), callBack);
    }

    public void getNextColumnList(ReqGetNextColumnList request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getNextColumnList(ApiCalls.toBody(request)), callBack);
    }

    public void getPlaceList(ReqGetPlaceList request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getPlaceList(ApiCalls.toBody(request)), callBack);
    }

    public void getSearchHotWord(String json, SimpleArrayCallBack<?> callBack) {
        // Raw JSON like the other hot-word lookup, getReportSearchHotWord, which targets a
        // different service method.
        ApiCalls.subscribe(mService.getSearchHotWord(ApiCalls.toBody(json)), callBack);
    }

    public void getSpecialDetails(String json, SimpleArrayCallBack<?> callBack) {
        // Raw JSON; the caller builds the special-topic query itself.
        ApiCalls.subscribe(mService.getSpecialDetails(ApiCalls.toBody(json)), callBack);
    }

    public void getVideoList(ReqGetPublicList request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getVideoList(ApiCalls.toBody(request)), callBack);
    }

    public void reportNewsCommentReport(ReqCommentReport request, SimpleArrayCallBack<?> callBack) {
        // ReqCommentReport is shared with reportShowComment and reportCommentReport.
        ApiCalls.subscribe(mService.reportNewsCommentReport(ApiCalls.toBody(request)), callBack);
    }

    public void reportNewsCommentReport(int type, ReqCommentReport request, SimpleArrayCallBack<?> callBack) {
        // Type overload of reportNewsCommentReport; the int is forwarded unchanged alongside the
        // same body.
        ApiCalls.subscribe(mService.reportNewsCommentReport(type, ApiCalls.toBody(request)), callBack);
    }

    // ---------- 视频 ----------

    public void addVideoClick(String json, SimpleArrayCallBack<?> callBack) {
        // The click and support counters take raw JSON, while reqVideoList below takes a typed
        // request.
        ApiCalls.subscribe(mService.addVideoClick(ApiCalls.toBody(json)), callBack);
    }

    public void addVideoSupport(String json, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.addVideoSupport(ApiCalls.toBody(json)), callBack);
    }

    public void reqVideoDetail(Object request, SimpleArrayCallBack<?> callBack) {
        // Declared with Object, so the compiler accepts any argument; the body is whatever toBody
        // produces from the object's runtime value.
        ApiCalls.subscribe(mService.reqVideoDetail(ApiCalls.toBody(request)), callBack);
    }

    public void reqVideoList(ReqVideoListData request, SimpleArrayCallBack<?> callBack) {
        // ReqVideoListData is also the body for getLiveShowList in the live section.
        ApiCalls.subscribe(mService.reqVideoList(ApiCalls.toBody(request)), callBack);
    }

    // ---------- 直播 ----------

    public void addHotForLiveShow(String json, SimpleArrayCallBack<?> callBack) {
        // Raw JSON; the caller builds the show identifier into the string.
        ApiCalls.subscribe(mService.addHotForLiveShow(ApiCalls.toBody(json)), callBack);
    }

    public void addLiveDiscuss(ReqAddLiveDiscuss request, SimpleArrayCallBack<?> callBack) {
        // ReqAddLiveDiscuss is shared with addLiveShowSpeak; only the service method differs.
        ApiCalls.subscribe(mService.addLiveDiscuss(ApiCalls.toBody(request)), callBack);
    }

    public void addLiveFlower(ReqGetLiveDetails request, SimpleArrayCallBack<?> callBack) {
        // Takes ReqGetLiveDetails, the same type as getLiveDetails and sendFlower, so one detail
        // request can be reused for all three calls.
        ApiCalls.subscribe(mService.addLiveFlower(ApiCalls.toBody(request)), callBack);
    }

    public void addLiveShowSpeak(ReqAddLiveDiscuss request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.addLiveShowSpeak(ApiCalls.toBody(request)), callBack);
    }

    public void delLiveDiscuss(ReqDelLiveDiscuss request, SimpleArrayCallBack<?> callBack) {
        // Delete uses its own request type rather than the add request above.
        ApiCalls.subscribe(mService.delLiveDiscuss(ApiCalls.toBody(request)), callBack);
    }

    public void getLiveDetails(ReqGetLiveDetails request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getLiveDetails(ApiCalls.toBody(request)), callBack);
    }

    public void getLiveDiscuss(ReqGetLiveSpeak request, SimpleArrayCallBack<?> callBack) {
        // ReqGetLiveSpeak feeds getLiveDiscuss, getLiveHostSpeak and getLiveShowSpeakList alike.
        ApiCalls.subscribe(mService.getLiveDiscuss(ApiCalls.toBody(request)), callBack);
    }

    public void getLiveHostSpeak(ReqGetLiveSpeak request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getLiveHostSpeak(ApiCalls.toBody(request)), callBack);
    }

    public void getLiveList(ReqGetPublicList request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getLiveList(ApiCalls.toBody(request)), callBack);
    }

    public void getLiveShowDetails(String json, SimpleArrayCallBack<?> callBack) {
        // Raw JSON, unlike getLiveDetails, which takes a typed request.
        ApiCalls.subscribe(mService.getLiveShowDetails(ApiCalls.toBody(json)), callBack);
    }

    public void getLiveShowList(ReqVideoListData request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getLiveShowList(ApiCalls.toBody(request)), callBack);
    }

    public void getLiveShowSpeakList(ReqGetLiveSpeak request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getLiveShowSpeakList(ApiCalls.toBody(request)), callBack);
    }

    public void sendFlower(ReqGetLiveDetails request, SimpleArrayCallBack<?> callBack) {
        // Same body type as addLiveFlower; the two differ only in the service method called.
        ApiCalls.subscribe(mService.sendFlower(ApiCalls.toBody(request)), callBack);
    }

    // ---------- 问政 ----------

    public void addGovernComment(Object request, SimpleArrayCallBack<?> callBack) {
        // All endpoints in this group except getGovernInsDetail take Object, so nothing at compile
        // time checks what is passed and the caller must send the shape the server expects.
        ApiCalls.subscribe(mService.addGovernComment(ApiCalls.toBody(request)), callBack);
    }

    public void addGovernQuestionComment(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.addGovernQuestionComment(ApiCalls.toBody(request)), callBack);
    }

    public void getGovernCommentList(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getGovernCommentList(ApiCalls.toBody(request)), callBack);
    }

    public void getGovernInsClass(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getGovernInsClass(ApiCalls.toBody(request)), callBack);
    }

    public void getGovernInsDetail(ReqGovernInsDetail request, SimpleArrayCallBack<?> callBack) {
        // The one endpoint in this group with a typed request.
        ApiCalls.subscribe(mService.getGovernInsDetail(ApiCalls.toBody(request)), callBack);
    }

    public void getGovernInsInfoList(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getGovernInsInfoList(ApiCalls.toBody(request)), callBack);
    }

    public void getGovernInsQuestionList(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getGovernInsQuestionList(ApiCalls.toBody(request)), callBack);
    }

    public void getGovernPersonList(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getGovernPersonList(ApiCalls.toBody(request)), callBack);
    }

    public void getGovernPersonNewsList(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getGovernPersonNewsList(ApiCalls.toBody(request)), callBack);
    }

    public void getGovernPersonRecordList(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getGovernPersonRecordList(ApiCalls.toBody(request)), callBack);
    }

    public void getGovernQuestionCommentList(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getGovernQuestionCommentList(ApiCalls.toBody(request)), callBack);
    }

    public void getGovernUserIndList(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getGovernUserIndList(ApiCalls.toBody(request)), callBack);
    }

    public void postGovernInsOrder(Object request, SimpleArrayCallBack<?> callBack) {
        // Untyped like the rest of the group; the order data is whatever object the caller passes.
        ApiCalls.subscribe(mService.postGovernInsOrder(ApiCalls.toBody(request)), callBack);
    }

    public void getGovernInsList(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getGovernInsList(ApiCalls.toBody(request)), callBack);
    }

    public void getGovernInfoDetail(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getGovernInfoDetail(ApiCalls.toBody(request)), callBack);
    }

    public void getGovernQuestionDetail(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getGovernQuestionDetail(ApiCalls.toBody(request)), callBack);
    }

    public void getGovernQuestionClass(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getGovernQuestionClass(ApiCalls.toBody(request)), callBack);
    }

    public void addGovernQuestion(Object request, SimpleArrayCallBack<?> callBack) {
        // Same untyped path; the question's fields come entirely from the caller's object.
        ApiCalls.subscribe(mService.addGovernQuestion(ApiCalls.toBody(request)), callBack);
    }

    // ---------- 供需 ----------

    public void addNordariaReport(Object request, SimpleArrayCallBack<?> callBack) {
        // Every endpoint in this group takes Object, so checking the body's fields is left to the
        // caller.
        ApiCalls.subscribe(mService.addNordariaReport(ApiCalls.toBody(request)), callBack);
    }

    public void delReport(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.delReport(ApiCalls.toBody(request)), callBack);
    }

    public void getCityArea(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getCityArea(ApiCalls.toBody(request)), callBack);
    }

    public void getMyList(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getMyList(ApiCalls.toBody(request)), callBack);
    }

    public void getMyStatic(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getMyStatic(ApiCalls.toBody(request)), callBack);
    }

    public void getNordariaClassList(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getNordariaClassList(ApiCalls.toBody(request)), callBack);
    }

    public void getNordariaDetail(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getNordariaDetail(ApiCalls.toBody(request)), callBack);
    }

    public void getNordariaFieldList(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getNordariaFieldList(ApiCalls.toBody(request)), callBack);
    }

    public void getNordariaList(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getNordariaList(ApiCalls.toBody(request)), callBack);
    }

    public void setNordariaAdd(Object request, SimpleArrayCallBack<?> callBack) {
        // Add and edit go to separate service methods; the object passed decides the body for
        // each.
        ApiCalls.subscribe(mService.setNordariaAdd(ApiCalls.toBody(request)), callBack);
    }

    public void setNordariaEdit(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.setNordariaEdit(ApiCalls.toBody(request)), callBack);
    }

    public void getNordariaAlipayUrl(Object request, SimpleArrayCallBack<?> callBack) {
        // The two payment-URL requests differ only in which service method is called; the body
        // goes through the same toBody path.
        ApiCalls.subscribe(mService.getNordariaAlipayUrl(ApiCalls.toBody(request)), callBack);
    }

    public void getNordariaWeixinpayUrl(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getNordariaWeixinpayUrl(ApiCalls.toBody(request)), callBack);
    }

    // ---------- 广场、抽奖 ----------

    public void addShow(ReqShowAdd request, SimpleArrayCallBack<?> callBack) {
        // ReqShowAdd is used only here; the delete below takes an untyped object.
        ApiCalls.subscribe(mService.addShow(ApiCalls.toBody(request)), callBack);
    }

    public void addShowComment(ReqAddComment request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.addShowComment(ApiCalls.toBody(request)), callBack);
    }

    public void addShowReport(ReqShowReport request, SimpleArrayCallBack<?> callBack) {
        // Report for a show entry; comment reports use ReqCommentReport in reportShowComment
        // instead.
        ApiCalls.subscribe(mService.addShowReport(ApiCalls.toBody(request)), callBack);
    }

    public void addShowSupport(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.addShowSupport(ApiCalls.toBody(request)), callBack);
    }

    public void delShow(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.delShow(ApiCalls.toBody(request)), callBack);
    }

    public void getActive(ReqCommonOne request, SimpleArrayCallBack<?> callBack) {
        // ReqCommonOne is shared with several endpoints in the "mine" section: getInviteList,
        // getNewsCollect, getPushList, getTodayGold, getUserCommentList, getUserScanHistory and
        // getUserSupportList.
        ApiCalls.subscribe(mService.getActive(ApiCalls.toBody(request)), callBack);
    }

    public void getLotteryDetail(ReqGetLotteryDetail request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getLotteryDetail(ApiCalls.toBody(request)), callBack);
    }

    public void getLotteryList(ReqGetLotteryList request, SimpleArrayCallBack<?> callBack) {
        // The lottery list, detail and personal list each have their own request type.
        ApiCalls.subscribe(mService.getLotteryList(ApiCalls.toBody(request)), callBack);
    }

    public void getMineLotteryDetail(ReqGetMineLotteryDetail request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getMineLotteryDetail(ApiCalls.toBody(request)), callBack);
    }

    public void getMineLotteryList(ReqMineLotteryList request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getMineLotteryList(ApiCalls.toBody(request)), callBack);
    }

    public void getService(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getService(ApiCalls.toBody(request)), callBack);
    }

    public void getShowCommentList(String json, SimpleArrayCallBack<?> callBack) {
        // Show comments, detail and topic endpoints take raw JSON, while getShowList takes
        // ReqGetShowList.
        ApiCalls.subscribe(mService.getShowCommentList(ApiCalls.toBody(json)), callBack);
    }

    public void getShowDetail(String json, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getShowDetail(ApiCalls.toBody(json)), callBack);
    }

    public void getShowList(ReqGetShowList request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getShowList(ApiCalls.toBody(request)), callBack);
    }

    public void getShowTopicDetail(String json, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getShowTopicDetail(ApiCalls.toBody(json)), callBack);
    }

    public void getShowTopicList(String json, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getShowTopicList(ApiCalls.toBody(json)), callBack);
    }

    public void getWinLotteryList(ReqWinLotteryList request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getWinLotteryList(ApiCalls.toBody(request)), callBack);
    }

    public void postShakeLottery(ReqPostShake request, SimpleArrayCallBack<?> callBack) {
        // ReqPostShake is used only by this shake endpoint.
        ApiCalls.subscribe(mService.postShakeLottery(ApiCalls.toBody(request)), callBack);
    }

    public void reportShowComment(ReqCommentReport request, SimpleArrayCallBack<?> callBack) {
        // Third endpoint on ReqCommentReport, next to the news and report comment reports.
        ApiCalls.subscribe(mService.reportShowComment(ApiCalls.toBody(request)), callBack);
    }

    public void supportShowComment(ReqComment request, SimpleArrayCallBack<?> callBack) {
        // Uses ReqComment like the news comment support and delete endpoints.
        ApiCalls.subscribe(mService.supportShowComment(ApiCalls.toBody(request)), callBack);
    }

    // ---------- 我的、金币商城 ----------

    public void addUserSign(String json, SimpleArrayCallBack<?> callBack) {
        // Raw JSON, like getUserSignLog, which reads back the sign records.
        ApiCalls.subscribe(mService.addUserSign(ApiCalls.toBody(json)), callBack);
    }

    public void batchUnCollect(Object request, SimpleArrayCallBack<?> callBack) {
        // Untyped, unlike doCollectOrUnCollect, which takes ReqCollectOrUnCollect.
        ApiCalls.subscribe(mService.batchUnCollect(ApiCalls.toBody(request)), callBack);
    }

    public void cancelMineGoldOrder(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.cancelMineGoldOrder(ApiCalls.toBody(request)), callBack);
    }

    public void cresteGoldMallOrder(Object request, SimpleArrayCallBack<?> callBack) {
        // Order creation is untyped; payment URLs for the gold mall come from getGoldAlipayUrl and
        // getGoldWechatPayUrl.
        ApiCalls.subscribe(mService.cresteGoldMallOrder(ApiCalls.toBody(request)), callBack);
    }

    public void deleteMineGoldOrder(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.deleteMineGoldOrder(ApiCalls.toBody(request)), callBack);
    }

    public void delUserCommentHistory(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.delUserCommentHistory(ApiCalls.toBody(request)), callBack);
    }

    public void delUserSupportHistory(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.delUserSupportHistory(ApiCalls.toBody(request)), callBack);
    }

    public void findPwd(Object request, SimpleArrayCallBack<?> callBack) {
        // The account endpoints here (password, login, register, SMS code) all take Object;
        // whatever the caller passes is the full body.
        ApiCalls.subscribe(mService.findPwd(ApiCalls.toBody(request)), callBack);
    }

    public void getGoldAlipayUrl(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getGoldAlipayUrl(ApiCalls.toBody(request)), callBack);
    }

    public void getGoldGoods(ReqGetGoldGoods request, SimpleArrayCallBack<?> callBack) {
        // The one typed request among the gold mall endpoints.
        ApiCalls.subscribe(mService.getGoldGoods(ApiCalls.toBody(request)), callBack);
    }

    public void getGoldMallDetail(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getGoldMallDetail(ApiCalls.toBody(request)), callBack);
    }

    public void getGoldWechatPayUrl(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getGoldWechatPayUrl(ApiCalls.toBody(request)), callBack);
    }

    public void getInviteList(ReqCommonOne request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getInviteList(ApiCalls.toBody(request)), callBack);
    }

    public void getMemberInfo(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getMemberInfo(ApiCalls.toBody(request)), callBack);
    }

    public void getMineGoldOrderDetail(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getMineGoldOrderDetail(ApiCalls.toBody(request)), callBack);
    }

    public void getMineGoldOrderList(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getMineGoldOrderList(ApiCalls.toBody(request)), callBack);
    }

    public void getNewsCollect(ReqCommonOne request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getNewsCollect(ApiCalls.toBody(request)), callBack);
    }

    public void getPushList(ReqCommonOne request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getPushList(ApiCalls.toBody(request)), callBack);
    }

    public void getSystemMessage(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getSystemMessage(ApiCalls.toBody(request)), callBack);
    }

    public void getTodayGold(ReqCommonOne request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getTodayGold(ApiCalls.toBody(request)), callBack);
    }

    public void getUserCommentList(ReqCommonOne request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getUserCommentList(ApiCalls.toBody(request)), callBack);
    }

    public void getUserData(String json, SimpleArrayCallBack<?> callBack) {
        // Raw JSON; the caller builds the user query string.
        ApiCalls.subscribe(mService.getUserData(ApiCalls.toBody(json)), callBack);
    }

    public void getUserDynamicList(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getUserDynamicList(ApiCalls.toBody(request)), callBack);
    }

    public void getUserNotice(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getUserNotice(ApiCalls.toBody(request)), callBack);
    }

    public void getUserScanHistory(ReqCommonOne request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getUserScanHistory(ApiCalls.toBody(request)), callBack);
    }

    public void getUserSignLog(String json, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getUserSignLog(ApiCalls.toBody(json)), callBack);
    }

    public void getUserSupportList(ReqCommonOne request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getUserSupportList(ApiCalls.toBody(request)), callBack);
    }

    public void goLogin(Object request, SimpleArrayCallBack<?> callBack) {
        // Untyped like the other account endpoints; the body is built from the object's runtime
        // value.
        ApiCalls.subscribe(mService.goLogin(ApiCalls.toBody(request)), callBack);
    }

    public void goOtherLogin(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.goOtherLogin(ApiCalls.toBody(request)), callBack);
    }

    public void goOtherRegister(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.goOtherRegister(ApiCalls.toBody(request)), callBack);
    }

    public void goRegister(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.goRegister(ApiCalls.toBody(request)), callBack);
    }

    public void notifyPassword(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.notifyPassword(ApiCalls.toBody(request)), callBack);
    }

    public void putFeedback(ReqFeedback request, SimpleArrayCallBack<?> callBack) {
        // ReqFeedback is used only here.
        ApiCalls.subscribe(mService.putFeedback(ApiCalls.toBody(request)), callBack);
    }

    public void refundMineGoldOrder(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.refundMineGoldOrder(ApiCalls.toBody(request)), callBack);
    }

    public void sendSmsCode(Object request, SimpleArrayCallBack<?> callBack) {
        // Untyped; the caller's object carries everything the SMS request needs.
        ApiCalls.subscribe(mService.sendSmsCode(ApiCalls.toBody(request)), callBack);
    }

    public void updateUserInfo(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.updateUserInfo(ApiCalls.toBody(request)), callBack);
    }

    // ---------- 报料 ----------

    public void addReport(ReqAddReport request, SimpleArrayCallBack<?> callBack) {
        // ReqAddReport is used only by this submit endpoint.
        ApiCalls.subscribe(mService.addReport(ApiCalls.toBody(request)), callBack);
    }

    public void addReportComment(ReqAddComment request, SimpleArrayCallBack<?> callBack) {
        // Shares ReqAddComment with addNewsComment and addShowComment.
        ApiCalls.subscribe(mService.addReportComment(ApiCalls.toBody(request)), callBack);
    }

    public void getReportDetails(String json, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getReportDetails(ApiCalls.toBody(json)), callBack);
    }

    public void getReportFCommentList(ReqGetCommentList request, SimpleArrayCallBack<?> callBack) {
        // Same request type as getCommentList; only the service method differs.
        ApiCalls.subscribe(mService.getReportFCommentList(ApiCalls.toBody(request)), callBack);
    }

    public void getReportList(ReqReportList request, SimpleArrayCallBack<?> callBack) {
        // ReqReportList is used only here; details come from getReportDetails with raw JSON.
        ApiCalls.subscribe(mService.getReportList(ApiCalls.toBody(request)), callBack);
    }

    public void getReportSearchHotWord(String json, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getReportSearchHotWord(ApiCalls.toBody(json)), callBack);
    }

    public void getReportType(Object request, SimpleArrayCallBack<?> callBack) {
        // Untyped, so any object is accepted and sent through toBody.
        ApiCalls.subscribe(mService.getReportType(ApiCalls.toBody(request)), callBack);
    }

    public void reportCommentReport(ReqCommentReport request, SimpleArrayCallBack<?> callBack) {
        // Shares ReqCommentReport with reportNewsCommentReport and reportShowComment.
        ApiCalls.subscribe(mService.reportCommentReport(ApiCalls.toBody(request)), callBack);
    }
}
