/*
 * Shows a web page in an in-app browser, reached through the router path ZXWebViewVC. initView
 * reads a WebMessage from the intent extras and sets up the WebView with its clients, two script
 * bridges, a long-press image menu and back/share buttons. initData then loads the message URL
 * after 500 ms and writes a login cookie for it, so it relies on the fields initView sets. Page
 * callbacks drive the progress bar, onActivityResult returns file-chooser picks to the chrome
 * client and refreshes the cookie, and onDestroy clears and destroys the WebView. The long-pressed
 * image URL passes from the menu to the save step through hitImageUrl.
 */
package com.evvovo.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListPopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.dialog.CommonDialog;
import cmj.baselibrary.network.Algorithm;
import cmj.baselibrary.network.RetrofitClient;
import cmj.baselibrary.weight.web.AppWebJavaScript;
import cmj.baselibrary.weight.web.OnPageStateListener;
import cmj.baselibrary.weight.web.TDownloadListener;
import cmj.baselibrary.weight.web.TWebChromeClient;
import cmj.baselibrary.weight.web.TWebView;
import cmj.baselibrary.weight.web.TWebViewClient;

import com.tbruyelle.rxpermissions3.RxPermissions;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.support.ParameterSupport;
import com.evvovo.R;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import share.ShareDialog;

import app.util.AppUtils;
import app.util.ImageSaver;
import app.util.ScreenSize;
import app.util.WebViewHelper;

/**
 * 通用WebView
 */
@RouterAnno(path = "ZXWebViewVC")
public class WebActivity extends BaseActivity implements OnPageStateListener {

    private ProgressBar progressBar;
    private TWebView webView;
    /**
     * Read from the intent extras under the key message; it supplies both the URL to load and the
     * URL whose host scopes the cookie.
     */
    private WebMessage webMessage;
    /**
     * Kept apart from extraShareDialog: this one shares the current page, the other a long-pressed
     * image.
     */
    private ShareDialog shareDialog;
    private ShareDialog extraShareDialog;

    /**
     * Created on the first save-image request and reused after that.
     */
    private RxPermissions rxPermissions;
    /**
     * Built on the first storage denial and shown again on any later denial.
     */
    private CommonDialog commonDialog;
    /**
     * Set on each image long-press and read when the save runs after permission is granted.
     */
    private String hitImageUrl;
    /**
     * Kept so onActivityResult can return file-chooser picks to the upload callbacks it holds.
     */
    private TWebChromeClient chromeClient;

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_web;
    }

    private void onBackButtonClick(View view) {
        onBackPressed();
    }

    /**
     * Uses the page title as both share title and text, with the current URL as the link and no
     * image; a new dialog is built on every click.
     */
    private void onShareButtonClick(View view) {
        shareDialog = ShareDialog.newInstance(new ShareData(webView.getTitle()
                , webView.getTitle(), null, webView.getUrl()));

        shareDialog.show(getFragmentManager(), getLocalClassName());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The load is delayed 500 ms while the cookies sync right away, so syncCookies has already
        // run when the first load starts.
        webView.postDelayed(this::loadUrlFromMessage, 500);
        syncCookies(webMessage.getUrl());
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    public void initView() {
        // A missing extras bundle leaves webMessage null, and loadUrlFromMessage then loads
        // nothing.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            webMessage = (WebMessage) ParameterSupport.getParcelable(bundle, "message");
        }
        progressBar = findViewById(R.id.mProgress);
        progressBar.setEnabled(false);
        webView = findViewById(R.id.mWebView);
        if (webMessage != null) {
            webMessage.isShowHead();
        }
        WebViewHelper.attach(webView, this);

        webView.setDownloadListener(new TDownloadListener());
        // Assigned inline so the same instance is both installed on the view and kept for the
        // file-chooser callbacks.
        webView.setWebChromeClient(chromeClient = new TWebChromeClient(this));
        chromeClient.setProgerssBar(progressBar);
        webView.setWebViewClient(new TWebViewClient(this, webView, false, this));
        // The same bridge type is exposed to page scripts under two global names, jsInterfaceGo
        // and jsInterfaceName.
        webView.addJavascriptInterface(new AppWebJavaScript(this, webView), "jsInterfaceGo");
        webView.addJavascriptInterface(new AppWebJavaScript(this, webView), "jsInterfaceName");

        // Long presses open the menu only on images.
        webView.setOnLongClickListener(this::showImageMenu);

        AppCompatImageButton ibBack = findViewById(R.id.mBackIB);
        AppCompatImageButton ibShare = findViewById(R.id.mShareIB);

        ibBack.setOnClickListener(this::onBackButtonClick);
        ibShare.setOnClickListener(this::onShareButtonClick);
    }

    /**
     * Consumes the long press only for an image hit; any other hit returns false so default
     * handling continues. It stores the image URL and shows a screen-wide popup anchored to the
     * progress bar.
     */
    private boolean showImageMenu(View v) {
        WebView.HitTestResult result = ((TWebView) v).getHitTestResult();
        if (result == null) {
            return false;
        }
        if (result.getType() != WebView.HitTestResult.IMAGE_TYPE) {
            return false;
        }
        hitImageUrl = result.getExtra();

        ListPopupWindow popupWindow = new ListPopupWindow(this);
        popupWindow.setWidth(ScreenSize.getWidth());
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.white)));
        popupWindow.setAnchorView(progressBar);
        popupWindow.setModal(false);
        MenuAdapter adapter = new MenuAdapter();

        popupWindow.setAdapter(adapter);

        popupWindow.setOnItemClickListener((parent, view, position, id) -> {
            onImageMenuItemClick(result, popupWindow, parent, view, position, id);
        });
        popupWindow.show();
        return true;
    }

    /**
     * Position 0 shares the image URL as the share image. Position 1 asks for storage permission
     * and saves on grant, or shows a settings dialog on denial. The popup closes right after
     * either choice, without waiting for the permission result.
     */
    private void onImageMenuItemClick(WebView.HitTestResult result, ListPopupWindow popupWindow, AdapterView parent, View view, int position, long id) {
        switch (position) {
            case 0://转发
                extraShareDialog = ShareDialog.newInstance(new ShareData("", "", result.getExtra(), null));
                extraShareDialog.show(getFragmentManager(), getLocalClassName() + new Random((long) 100).nextInt());
                break;
            case 1://保存图片
                if (rxPermissions == null) {
                    rxPermissions = new RxPermissions(this);
                }
                // RxPermissions emits a single combined result here, which is true only if both
                // permissions were granted.
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Boolean granted) {
                                if (granted) {
                                    // Posted through a Handler on this thread's looper, so the
                                    // save runs after this callback returns.
                                    new Handler().post(() -> saveImageToGallery());
                                } else {
                                    if (commonDialog == null) {
                                        commonDialog = CommonDialog.newInstanceWithColors("无法访问您的相册", "请前往系统设置打开手机存储权限", null, null);
                                        commonDialog.setOnSureClickListener(s -> onStoragePermissionDenied(s));
                                    }
                                    commonDialog.show(getSupportFragmentManager(), WebActivity.class.getSimpleName());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                            }
                        });

                break;
        }
        popupWindow.dismiss();
    }

    private void saveImageToGallery() {
        // Saves the last long-pressed image into a download/ folder.
        ImageSaver.saveImage("download/", hitImageUrl);
    }

    private void onStoragePermissionDenied(String s) {
        // Opens this app's system settings page so storage access can be turned on, then closes
        // the dialog.
        AppUtils.openAppSettings(this);
        if (commonDialog != null) {
            commonDialog.dismiss();
        }
    }

    private void loadUrlFromMessage() {
        // Both fields are checked because this runs 500 ms later, when onDestroy may already have
        // set webView to null.
        if (webMessage != null && webView != null) {
            webView.loadUrl(webMessage.getUrl());
        }
    }

    @Override
    public void onPageStarted() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished() {
        // Fills the bar to 100 before hiding it 200 ms later, so a finished load briefly shows as
        // complete.
        progressBar.setProgress(100);
        progressBar.postDelayed(this::hideProgressBar, 200);
    }

    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with request code 8192 go to whichever upload callback the chrome client holds;
        // request code 1 with result 4096 refreshes the login cookie for the page URL.
        if (requestCode == 8192) {
            // With neither callback pending there is no chooser to answer, so the result is
            // dropped.
            if (chromeClient.getUploadMessage() == null && chromeClient.getUploadMessageAboveL() == null) {
                return;
            }

            // A cancelled pick or missing data becomes null, which is still delivered to the
            // single-file callback below.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // The multi-URI callback takes precedence when both are set.
            if (chromeClient.getUploadMessageAboveL() != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else if (chromeClient.getUploadMessage() != null) {
                chromeClient.getUploadMessage().onReceiveValue(result);
                // Clearing the stored callback keeps the same chooser from being answered twice.
                chromeClient.setUploadMessage(null);
            }
        } else if (requestCode == 1) {
            if (resultCode == 4096) {
                syncCookies(webMessage.getUrl());
            }
        }
    }

    /**
     * Builds one URI per ClipData item when several files were picked, or a single URI from the
     * data string otherwise; for example, three picked files give three entries. A cancelled or
     * empty pick passes null.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 8192 || chromeClient.getUploadMessageAboveL() == null) {
            return;
        }

        Uri[] results = null;
        if (resultCode == RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            } else if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Once past the guard the callback is always answered, even with null, and then cleared so
        // a later chooser starts fresh.
        chromeClient.getUploadMessageAboveL().onReceiveValue(results);
        chromeClient.setUploadMessageAboveL(null);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView history, and closes the activity only from the
        // first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Blanks the page and clears history and form data, detaches the view from its parent
        // before destroying it, and nulls the field so the delayed load skips it.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.clearFormData();
            getCacheDir().delete();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    private void syncCookies(String url) {
        // Only for logged-in users: encrypts the user id, percent-encodes it, and sets it as a uid
        // cookie only when the page host matches the host of RetrofitClient.BASE_URL. Session
        // cookies are removed on every logged-in call, whatever the host. Any exception is printed
        // and the rest is skipped.
        if (BaseApplication.getInstance().isLoggedIn()) {
            try {
                String userid = Algorithm.DesEncrypt(BaseApplication.getInstance().getUserIdSafe(), "YOUR_DES_KEY");
                CookieSyncManager.createInstance(this);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.removeSessionCookie();
                // A URL without a host gives null, and then no cookie is written.
                String host = Uri.parse(url).getHost();
                String zxwbuid = "uid=" + URLEncoder.encode(userid, "UTF-8");
                if (host != null && host.equals(Uri.parse(RetrofitClient.BASE_URL).getHost())) {
                    cookieManager.setCookie(host, zxwbuid);//用户id加密后写入cookie，只给本应用服务器的网页
                }
                // Flushes the cookie store through the sync manager created above.
                CookieSyncManager.getInstance().sync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fixed two-row adapter whose positions match the cases in onImageMenuItemClick: 0 for share
     * and 1 for save image.
     */
    private class MenuAdapter extends BaseAdapter {
        private List<String> menuItems;

        public MenuAdapter() {
            menuItems = Arrays.asList("转发", "保存图片");
        }

        @Override
        public int getCount() {
            return menuItems == null ? 0 : menuItems.size();
        }

        @Override
        public Object getItem(int position) {
            return menuItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; clicks are told apart by position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuItemHolder holder = null;
            // Inflates a row only when no recycled view is given, and caches the title view in the
            // tag so reused rows skip the lookup.
            if (convertView == null) {
                convertView = LayoutInflater.from(WebActivity.this)
                        .inflate(R.layout.app_layout_web_pop_item, null);
                holder = new MenuItemHolder();
                holder.titleView = convertView.findViewById(R.id.mTitle);
                convertView.setTag(holder);
            } else {
                holder = (MenuItemHolder) convertView.getTag();
            }
            holder.titleView.setTextColor(getResources().getColor(R.color.base_title_gray));
            holder.titleView.setText(menuItems.get(position));
            return convertView;
        }

        private class MenuItemHolder {
            private TextView titleView;
        }
    }
}
