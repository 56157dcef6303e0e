/*
 * Bridge object whose @JavascriptInterface methods are callable from page scripts. Each call that
 * touches navigation, login, dialogs or the activity is posted with runOnUiThread; isLogin alone
 * answers directly from the application instance. The held activity and TWebView are the targets
 * of those posted actions.
 */
package cmj.baselibrary.weight.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.gowhere.ChoiceSkip;

import app.util.AppUtils;
import share.ShareDialog;

/**
 * 网页调用的原生方法（以jsInterfaceGo、jsInterfaceName注册到WebView）。
 * JS接口的方法在WebView的后台线程执行，界面操作都转到主线程。
 */
public class AppWebJavaScript {

    private final Activity activity;
    private final TWebView webView;

    public AppWebJavaScript(Activity activity, TWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * 当前是否已登录
     */
    @JavascriptInterface
    public boolean isLogin() {
        return BaseApplication.getInstance().isLoggedIn();
    }

    /**
     * 未登录时打开登录页（请求码1，登录成功后页面所在的Activity重新写入cookie）
     */
    @JavascriptInterface
    public void goLogin() {
        activity.runOnUiThread(() -> AppUtils.checkLogin(activity));
    }

    /**
     * 网页内后退，不能后退时关闭页面
     */
    @JavascriptInterface
    public void goBack() {
        activity.runOnUiThread(() -> {
            // The null check lets the bridge work without a view; goBack then simply finishes the
            // activity.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                activity.finish();
            }
        });
    }

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public void closePage() {
        activity.runOnUiThread(activity::finish);
    }

    /**
     * 打开分享对话框
     */
    @JavascriptInterface
    public void share(String title, String content, String imageUrl, String shareUrl) {
        activity.runOnUiThread(() -> {
            // The posted action may run after the page has started closing. The share dialog is
            // then dropped instead of being shown on a finishing activity.
            if (activity.isFinishing()) {
                return;
            }
            ShareDialog.newInstance(new ShareData(title, content, imageUrl, shareUrl))
                    .show(activity.getFragmentManager(), AppWebJavaScript.class.getSimpleName());
        });
    }

    /**
     * 进入对应类型的详情页（类型同首页的跳转类型，如newsdetail、livedetail）
     */
    @JavascriptInterface
    public void goDetails(String type, int id) {
        // The type and id are handed to the shared routing unchanged; the two trailing arguments
        // are left null.
        activity.runOnUiThread(() -> ChoiceSkip.routeByType(activity, type, id, null, null));
    }
}
