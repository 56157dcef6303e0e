/*
 * WebView subclass whose only addition is loading an HTML string as UTF-8 text/html, with no base
 * URL and no history URL.
 */
package cmj.baselibrary.weight.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 项目中通用的WebView
 */
public class TWebView extends WebView {

    public TWebView(Context context) {
        super(context);
    }

    public TWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 加载一段html文本（UTF-8），没有baseUrl
     */
    public void loadData(String html) {
        // A null string becomes empty, so a blank page loads.
        loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
    }
}
