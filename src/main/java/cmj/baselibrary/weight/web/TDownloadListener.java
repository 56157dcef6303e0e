/*
 * Handles WebView download requests by opening the URL with a browsable ACTION_VIEW intent,
 * leaving the download to whichever app takes it. Empty URLs are ignored.
 */
package cmj.baselibrary.weight.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import cmj.baselibrary.common.BaseApplication;

/**
 * 网页中的下载链接交给系统（浏览器）处理
 */
public class TDownloadListener implements DownloadListener {

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // The intent is started from the application context, not an activity, so NEW_TASK is
        // required. A missing handler is only logged.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            BaseApplication.getInstance().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
