/*
 * Keeps http, https, about, file, javascript and scheme-less links inside the WebView, and hands
 * any other scheme to an ACTION_VIEW intent. When imageClickable is set, it injects IMAGE_CLICK_JS
 * after each finished page. Both shouldOverrideUrlLoading variants share overrideUrl, so the old
 * string callback and the newer request callback follow the same rule.
 */
package cmj.baselibrary.weight.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页在当前WebView中打开，非http(s)链接（电话、邮件、其他应用）交给系统处理；
 * 加载状态回调给OnPageStateListener。
 */
public class TWebViewClient extends WebViewClient {

    /**
     * 点击网页图片时调用的脚本：图片地址数组和被点击的位置交给名为onClick的JS接口的goToScanImages
     */
    public static final String IMAGE_CLICK_JS = "(function(){"
            + "var imgs=document.getElementsByTagName('img');"
            + "var srcs=[];"
            + "for(var i=0;i<imgs.length;i++){"
            + "srcs.push(imgs[i].src);"
            + "imgs[i].index=i;"
            + "imgs[i].onclick=function(){"
            + "if(window.onClick&&window.onClick.goToScanImages){window.onClick.goToScanImages(srcs,this.index);}"
            + "};"
            + "}"
            + "})()";

    private final Activity activity;
    private final TWebView webView;
    /**
     * 页面加载完成后是否给图片添加点击浏览
     */
    private final boolean imageClickable;
    /**
     * Null means no page state callbacks are made.
     */
    private final OnPageStateListener onPageStateListener;

    public TWebViewClient(Activity activity, TWebView webView) {
        this(activity, webView, false, null);
    }

    public TWebViewClient(Activity activity, TWebView webView, boolean imageClickable) {
        this(activity, webView, imageClickable, null);
    }

    public TWebViewClient(Activity activity, TWebView webView, boolean imageClickable, OnPageStateListener listener) {
        this.activity = activity;
        this.webView = webView;
        this.imageClickable = imageClickable;
        this.onPageStateListener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return overrideUrl(request.getUrl());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return overrideUrl(Uri.parse(url));
    }

    private boolean overrideUrl(Uri uri) {
        String scheme = uri.getScheme();
        // Example: tel:123 has the scheme tel, so it leaves the WebView; a URI without a scheme
        // stays.
        if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                || "about".equalsIgnoreCase(scheme) || "file".equalsIgnoreCase(scheme)
                || "javascript".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // Returns true even when no app handles the link, so the WebView never tries to load the
        // unsupported scheme itself.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (onPageStateListener != null) {
            onPageStateListener.onPageStarted();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The script runs on every finished page, including later navigations. It prefers the held
        // TWebView and falls back to the callback's view when none was given.
        if (imageClickable) {
            (webView != null ? webView : view).evaluateJavascript(IMAGE_CLICK_JS, null);
        }
        if (onPageStateListener != null) {
            onPageStateListener.onPageFinished();
        }
    }
}
