/*
 * Shows page load progress in an optional ProgressBar and serves file-input requests from pages.
 * Both the legacy openFileChooser path and onShowFileChooser keep the page's callback in a field,
 * then launch a GET_CONTENT chooser for a result. The getters and setters let the activity's
 * result handling reach the callback, deliver the Uris and clear it. Each path holds one pending
 * request: a new one first answers the old callback with null.
 */
package cmj.baselibrary.weight.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 显示加载进度，处理网页中的文件选择（结果由Activity的onActivityResult用请求码8192交回）
 */
public class TWebChromeClient extends WebChromeClient {

    /**
     * 文件选择的请求码
     */
    public static final int FILE_CHOOSER_REQUEST_CODE = 8192;

    private final Activity activity;
    private ProgressBar progressBar;
    /**
     * Android 5.0以下的文件选择回调
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Android 5.0及以上的文件选择回调
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;

    public TWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    public void setProgerssBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            // This method shows the bar for progress below 100 and does not hide it at 100.
            if (newProgress < 100) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Android 4.1-4.4 的文件选择
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // A request that is still pending gets null, so its page is not left waiting once the new
        // callback replaces it.
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
        }
        uploadMessage = uploadMsg;
        // An empty accept type falls back to any type. If no chooser can start, the new callback
        // is answered with null and cleared at once.
        if (!startChooser(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType, false)) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
        }
        uploadMessageAboveL = filePathCallback;
        String type = "*/*";
        boolean multiple = false;
        if (fileChooserParams != null) {
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            if (acceptTypes != null && acceptTypes.length > 0 && !TextUtils.isEmpty(acceptTypes[0])) {
                type = acceptTypes[0];
            }
            multiple = fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE;
        }
        if (!startChooser(type, multiple)) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
        // Returns true even when launching failed, because the callback was already answered with
        // null in that case.
        return true;
    }

    /**
     * Returns false when no activity can handle the chooser intent, so callers answer their own
     * callback. Multiple selection is requested only for MODE_OPEN_MULTIPLE.
     */
    private boolean startChooser(String type, boolean multiple) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(type);
        if (multiple) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), FILE_CHOOSER_REQUEST_CODE);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public ValueCallback<Uri> getUploadMessage() {
        return uploadMessage;
    }

    public void setUploadMessage(ValueCallback<Uri> uploadMessage) {
        this.uploadMessage = uploadMessage;
    }

    public ValueCallback<Uri[]> getUploadMessageAboveL() {
        return uploadMessageAboveL;
    }

    public void setUploadMessageAboveL(ValueCallback<Uri[]> uploadMessageAboveL) {
        this.uploadMessageAboveL = uploadMessageAboveL;
    }
}
