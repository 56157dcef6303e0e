/*
 * Routes taps on home-page ads and news-list items to in-app screens through the component Router,
 * to a web view, or to a WeChat mini program. handleAdClick first fires a gold-reward request for
 * logged-in users and, without waiting for it, picks a route: a scheme path, a plain web link, or
 * a JSON url whose type and id go to routeByType. routeByType maps a type string to a Router host
 * and path, adding the id as a string extra where the screen needs one. routeNewsItem tries a
 * mini-program id, then the veer link, then the numeric linktype. Every method is static and keeps
 * no state between calls.
 */
package cmj.baselibrary.gowhere;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cmj.baselibrary.R;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqReadAdAddGold;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xiaojinzi.component.impl.Router;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.ToastUtils;

/**
 * 首页展示的各种图片的跳转事件定义
 */
public class ChoiceSkip {

    /**
     * 处理广告的点击事件
     */
    public static void handleAdClick(final Context context, GetAdListResult result) {
        // A null result does nothing: no reward request and no navigation.
        if (result != null) {
            // The reward call is asynchronous, so the navigation below happens whatever its
            // outcome; logged-out users skip the reward and still navigate.
            if (BaseApplication.getInstance().isLoggedIn()) {
                ReqReadAdAddGold reqReadAdAddGold = new ReqReadAdAddGold();
                reqReadAdAddGold.setAdid(result.getPid());
                reqReadAdAddGold.setUserid(BaseApplication.getInstance().getUserIdSafe());
                // The subscriber has a null view, so there is no loading or error layout and no
                // failure toast; only the success branch below shows anything.
                ApiClient.getApiClientInstance().readAdGold(reqReadAdAddGold, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack() {
                    @Override
                    public void onProcessResult(ArrayList arrayList) {

                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        // On success the server's msg is shown in a custom toast built from the
                        // add-gold layout; failures stay silent.
                        if (result.isSuccessRequest()) {
                            View view = LayoutInflater.from(context).inflate(R.layout.base_dialog_add_gold, null);
                            ((TextView) view.findViewById(R.id.mTextView)).setText(result.msg);
                            ToastUtils.setGravity(-1);
                            ToastUtils.showView(view);
                        }
                    }
                }));
            }
            if (result.getSchemepath() != null && result.getSchemepath().length() > 10) {
                Router.with(context).url(result.getSchemepath()).forward();
            } else {
                // Any exception while parsing or routing is printed and swallowed, so a malformed
                // ad never breaks the click.
                try {
                    // With neither a usable scheme path nor a url, the click only triggers the
                    // reward request.
                    if (TextUtils.isEmpty(result.getUrl())) {
                        return;
                    }
                    // A url without '{' is taken as a web link and opened in the web view, with
                    // isshowhead == 1 becoming WebMessage's boolean flag; a url containing '{' is
                    // parsed as JSON with "type" and "id".
                    if (!result.getUrl().contains("{")) {
                        //广告的点击事件使用外链
                        Router.with(context)
                                .host("app")
                                .path("ZXWebViewVC")
                                .putParcelable("message", new WebMessage(result.getUrl(), result.getIsshowhead() == 1))
                                .forward();
                        return;
                    }
                    // These defaults survive a failed parse, so routeByType then gets type null
                    // and id 0.
                    String type = null;
                    int id = 0;
                    try {
                        // The type is read before the id, so {"type":"livelist"} with no id still
                        // sets type; getInt then throws, id stays 0, and the live list opens
                        // because list types ignore the id.
                        JSONObject object = new JSONObject(result.getUrl());
                        type = object.getString("type");
                        id = object.getInt("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // event and path are passed as null; routeByType does not read them.
                    routeByType(context, type, id, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 应答首页itme的点击事件
     *
     * @param context
     * @param type    跳转类型
     * @param id      对应的id
     */
    public static void routeByType(Context context, String type, int id, String event, String path) {
        // A null type makes the string switch throw NullPointerException, which the catch below
        // absorbs, so nothing opens.
        try {
            switch (type) {
                // This route is built without the context and always sets isFromAd to true,
                // whichever caller reached it.
                case "newsdetail":
                    // 进入新闻详情
                    Router.with().host("news").path("NewsDetailsVC").putString("newsid", String.valueOf(id)).putBoolean("isFromAd", true).forward();
                    break;
                case "livedetail":
                    //进入直播详情页
                    Router.with(context).host("news").path("LiveDetailsVC").putString("liveid", String.valueOf(id)).forward();
                    break;
                case "baoliaodetail":
                    //进入爆料详情页
                    Router.with(context).host("news").path("reportdetails").putString("reportid", String.valueOf(id)).forward();
                    break;
                // These three detail types are accepted but open nothing.
                case "enrolldetail":
                case "votedetail":
                case "surveydetail":
                    break;
                case "drawdetail":
                    //摇一摇详情页
                    Router.with(context).host("square").path("shakedetail").putString("drawId", String.valueOf(id)).forward();
                    break;
                case "showlist":
                    // 进入顽主列表
                    Router.with(context).host("square").path("showlist").forward();
                    break;
                case "livelist":
                    // 进入直播列表
                    Router.with(context).host("news").path("livelist").forward();
                    break;
                case "baoliao":
                    Router.with(context).host("news").path("reportlist").forward();
                    break;
                case "drawlist":
                    //摇一摇列表
                    Router.with(context).host("square").path("shakehome").forward();
                    break;
                // Four list types share the one activity list screen, and none of them uses the
                // id.
                case "enrolllist":
                case "votelist":
                case "surveylist":
                case "activelist":
                    // 进入活动列表(统一快捷活动列表)
                    Router.with(context).host("square").path("activelist").forward();
                    break;
                // Unknown types are ignored silently.
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 对于新闻列表中的item的类型进行跳转
     *
     * @param context    上下文
     * @param newsResult 实体类
     */

    public static void routeNewsItem(Context context, GetNewsListResult newsResult) {
        // A null item does nothing.
        if (newsResult == null)
            return;
        // A mini-program id longer than 2 characters wins over every other field: the WeChat API
        // launches the release build of that mini program, and the method returns before veer and
        // linktype are looked at.
        if (newsResult.wx_mini_id != null && newsResult.wx_mini_id.length() > 2) {
            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = newsResult.wx_mini_id;
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            api.sendReq(req);
            return;
        }
        // A non-empty veer opens in the web view with the header flag set, before linktype is
        // checked.
        if (!TextUtils.isEmpty(newsResult.veer)) {
            Router.with(context)
                    .host("app")
                    .path("ZXWebViewVC")
                    .putParcelable("message", new WebMessage(newsResult.veer, true))
                    .forward();
            return;
        }
        // linktype picks the screen; 0, 1, 2 and 10 all open the native article detail, passing
        // isyun as isCloud.
        switch (newsResult.linktype) {
            case 0:
            case 1:
            case 2:
            case 10:
                //原生文章详情
                Router.with().host("news").path("NewsDetailsVC").putString("newsid", newsResult.newsid).putInt("isCloud", newsResult.isyun).forward();
                break;
            // Live, video and special-topic details receive connectid; the gallery in case 6 also
            // receives newsid.
            case 4:
                //直播详情
                Router.with(context).host("news").path("LiveDetailsVC").putString("liveid", newsResult.connectid).forward();
                break;
            case 5:
                //视频详情
                Router.with(context).host("news").path("video_videodetails").putString("vid", newsResult.connectid).forward();
                break;
            case 6:
                //图集详情
                Router.with(context).host("news").path("AtlasDetailsVC").putString("id", newsResult.connectid).putString("newsid", newsResult.newsid).forward();
                break;
            case 7:

                // Case 7 opens the shake home screen with no id.
                Router.with(context).host("square").path("shakehome").forward();
                break;
            case 8:
                //大专题详情
                Router.with(context).host("news").path("NewsSpecialVC").putString("id", newsResult.connectid).forward();
                break;
            case 18:
                // newsid must be a decimal integer here; parseInt throws NumberFormatException
                // otherwise, and this method has no catch.
                Router.with(context).host("government").path("govern_question_detial")
                        .putInt("pid", Integer.parseInt(newsResult.newsid))
                        .forward();
                break;
            // Any other linktype, such as 3 or 9, opens nothing.
            default:
                break;
        }
    }
}
