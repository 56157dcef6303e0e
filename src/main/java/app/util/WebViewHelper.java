/*
 * Applies one shared set of WebView settings to the given view; init, initWebView and setupWebView
 * each only call attach, so any of them gives the same settings.
 */
package app.util;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView 的通用设置
 */
public class WebViewHelper {

    /**
     * 开启 JavaScript 与 DOM 存储，页面按屏幕宽度自适应，不允许缩放
     */
    public static void attach(WebView webView, Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // A wide viewport with overview mode lays the page out at its own viewport width and then
        // scales it down to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // http 与 https 混合的页面中，http 资源也能加载
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Lets page scripts open new windows through window.open without a user tap.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    public static void init(WebView webView, Context context) {
        attach(webView, context);
    }

    public static void initWebView(WebView webView, Context context) {
        attach(webView, context);
    }

    public static void setupWebView(WebView webView, Context context) {
        attach(webView, context);
    }
}
