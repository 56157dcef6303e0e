/*
 * Hosts a web view for the e-paper URL returned by AppUtils.getApp().getDzbUrl(), with a toolbar
 * back button, a share button, and a progress bar. initView builds the web view and its listeners.
 * initData sets a uid cookie for the URL's host when the user is logged in, and loads the URL 500
 * ms later. The TWebViewClient receives this fragment as its OnPageStateListener, so page start
 * and finish show or hide the progress bar and toggle the back button. Long-pressing an image
 * opens a popup to forward or save it. The back key, the toolbar button and handleBack all step
 * back through web history.
 */
package com.evvovo.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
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

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.dialog.CommonDialog;
import cmj.baselibrary.network.Algorithm;
import cmj.baselibrary.weight.web.AppWebJavaScript;
import cmj.baselibrary.weight.web.OnPageStateListener;
import cmj.baselibrary.weight.web.TDownloadListener;
import cmj.baselibrary.weight.web.TWebChromeClient;
import cmj.baselibrary.weight.web.TWebView;
import cmj.baselibrary.weight.web.TWebViewClient;

import com.tbruyelle.rxpermissions3.RxPermissions;
import com.evvovo.R;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import share.ShareDialog;

import app.util.WebViewHelper;
import app.util.AppUtils;
import app.util.ImageSaver;
import app.util.ScreenSize;
import app.util.StatusBarUtils2;

public class EPaperFragment extends BaseFragment implements OnPageStateListener {

    public TWebView webView;
    public TWebChromeClient chromeClient;
    public AppCompatImageButton backButton;
    public AppCompatImageButton shareButton;
    public ProgressBar progressBar;

    public ShareDialog shareDialog;
    public ShareDialog forwardDialog;
    public RxPermissions permissions;
    public CommonDialog permissionDialog;

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_epaper;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The load is posted on the main thread, so setCookies, called synchronously just after,
        // has already stored the cookie when the page starts loading.
        webView.postDelayed(()->{
            loadHomeUrl();
        },500);

        setCookies(AppUtils.getApp().getDzbUrl());
    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    public void initView() {
        View toolbar =  contentView.findViewById(R.id.toolbar);
        // Pads the toolbar down by the status bar height so its content sits below the status bar.
        toolbar.setPadding(0, StatusBarUtils2.getStatusBarHeight(mActivity),0,0);

        progressBar = contentView.findViewById(R.id.mProgress);
        progressBar.setEnabled(false);
        webView = contentView.findViewById(R.id.mWebView);

        AppUtils.getApp().getDzbUrl();
        WebViewHelper.attach(webView, mActivity);
        webView.setDownloadListener(new TDownloadListener());
        chromeClient = new TWebChromeClient(mActivity);
        webView.setWebChromeClient(chromeClient);
        // The chrome client updates this progress bar as the page loads.
        chromeClient.setProgerssBar(progressBar);
        // Passing this fragment routes onPageStarted and onPageFinished back here.
        TWebViewClient webClient = new TWebViewClient(mActivity,webView, false,this);
        webView.setWebViewClient(webClient);
        webView.addJavascriptInterface(new AppWebJavaScript(mActivity,webView), "jsInterfaceGo");
        // The same bridge class is exposed twice, so page scripts can call it as either
        // jsInterfaceGo or jsInterfaceName.
        webView.addJavascriptInterface(new AppWebJavaScript(mActivity,webView), "jsInterfaceName");

        webView.setOnLongClickListener(v->onWebLongClick(v));
        backButton = contentView.findViewById(R.id.mBackIB);
        shareButton = contentView.findViewById(R.id.mShareIB);
        backButton.setOnClickListener(v->this.onBackClick(v));
        shareButton.setOnClickListener(v->onShareClick(v));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置View可获取焦点
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        //监听返回键
        this.getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //用户按了返回键，webView可以返回,则进行页面返回
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView.canGoBack()) {
                        webView.goBack();// 返回前一个页面
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Same teardown as the agreement page, plus form data: blank page, clear state, detach
            // from the parent, destroy, then null the field so the delayed loadHomeUrl and a
            // second teardown do nothing.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.clearFormData();
            mActivity.getCacheDir().delete();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPageFinished() {
        // Fills the bar to 100 and hides it 200 ms later, so the completed bar is briefly visible.
        progressBar.setProgress(100);
        progressBar.postDelayed(this::hideProgress,200);
        // INVISIBLE rather than GONE keeps the toolbar layout stable while the button is hidden on
        // the first page.
        backButton.setVisibility(webView.canGoBack() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onPageStarted() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Lets a caller route back presses here: returns true when a history step was taken, hiding
     * the back button once the first page is reached, and false when there is nothing to go back
     * to.
     */
    public boolean handleBack() {
        if (webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
            if (!webView.canGoBack()){
                backButton.setVisibility(View.INVISIBLE);
            }
            return true;
        }

        return false;
    }

    private void loadHomeUrl(){
        // Checks webView for null because the posted load can run after onDestroyView has cleared
        // it.
        if (AppUtils.getApp().getDzbUrl() != null && webView != null) {
            webView.loadUrl(AppUtils.getApp().getDzbUrl());
        }

    }

    private boolean onWebLongClick(View view){
        // The cast holds because this listener is attached only to the TWebView field.
        final WebView.HitTestResult hitTestResult = ((TWebView)view).getHitTestResult();
        if (hitTestResult == null) {
            return false;
        }

        // Only image hits open the popup; returning false for other hits leaves the long press
        // unconsumed.
        if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE) {
            final ListPopupWindow listPopupWindow = new ListPopupWindow(mActivity);
            listPopupWindow.setWidth(ScreenSize.getScreenWidth());
            listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            listPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mActivity, R.color.white)));
            // The popup is as wide as the screen and is anchored to the progress bar at the top of
            // the content.
            listPopupWindow.setAnchorView(progressBar);
            listPopupWindow.setModal(false);
            // 设置适配器
            listPopupWindow.setAdapter(new PopupAdapter());
            // 设置选项被单击的监听器
            listPopupWindow.setOnItemClickListener((parent, view1, position, id) -> {
                onPopupItemClick(hitTestResult,listPopupWindow,parent,view1,position,id);
            });
            listPopupWindow.show();
            return true;
        }

        return false;
    }

    private void onPopupItemClick(WebView.HitTestResult hitTestResult,ListPopupWindow listPopupWindow,AdapterView<?> parent, View view1, int position, long id) {

        // Positions follow PopupAdapter's item order: 0 forwards, 1 saves the image.
        switch (position) {
            case 0: {   // 转发
                // For IMAGE_TYPE hits, getExtra() returns the image URL, which is passed as the
                // third ShareData argument.
                forwardDialog = ShareDialog.newInstance(new ShareData("","",hitTestResult.getExtra(),null));
                forwardDialog.show(mActivity.getFragmentManager(), getClass().getSimpleName()+new Random(100).nextInt());
                break;
            }
            case 1:
                // 保存图片
                if (permissions == null) {
                    permissions = new RxPermissions(getActivity());
                }
                // Both storage permissions are requested together; RxPermissions emits a single
                // true only when every requested permission is granted.
                permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (aBoolean) {
                                    // A Handler with no arguments binds to the calling thread's
                                    // looper, so the save runs in a later message on that thread.
                                    Handler handler = new Handler();
                                    final Runnable r = new Runnable() {
                                        public void run() {
                                            ImageSaver.saveImage("download/",hitTestResult.getExtra());
                                        }
                                    };
                                    handler.post(r);
                                } else {// 权限拒绝
                                    // The denial dialog is built once and reused; its confirm
                                    // button opens the app's settings page and then dismisses the
                                    // dialog.
                                    if (permissionDialog == null) {
                                        permissionDialog = CommonDialog.newInstanceWithColors("无法访问您的相册", "请前往系统设置打开手机存储权限", null, null);
                                        permissionDialog.setOnSureClickListener(s -> {
                                            AppUtils.openAppSettings(mActivity);
                                            if (permissionDialog != null) {
                                                permissionDialog.dismiss();
                                            }
                                        });
                                    }
                                    permissionDialog.show(getChildFragmentManager(), WebActivity.class.getSimpleName());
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
            default:
                break;
        }
        // The popup is dismissed whichever item was tapped, including positions outside 0 and 1.
        listPopupWindow.dismiss();
    }

    /**
     * Same history step as handleBack, without a return value for the caller.
     */
    private void onBackClick(View view){
        if (webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
            if (!webView.canGoBack()){
                backButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void onShareClick(View view){
        // The page title serves as both the share title and its description, together with the
        // current URL and no image.
        shareDialog = ShareDialog.newInstance(new ShareData(webView.getTitle(),webView.getTitle(),null,webView.getUrl()));
        shareDialog.show(mActivity.getFragmentManager(), getClass().getSimpleName());
    }

    private void hideProgress(){progressBar.setVisibility(View.GONE);}

    /**
     * Supplies the two fixed popup labels; their order must match the case numbers in
     * onPopupItemClick.
     */
    public class PopupAdapter extends BaseAdapter {

        public List<String> items;

        public PopupAdapter() {
            items = Arrays.asList("转发","保存图片");
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every id is 0; the click handler relies on position, not id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and tags a holder only for a new row; recycled rows reuse the TextView
            // stored in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.app_layout_web_pop_item, null);
                holder = new ViewHolder();
                holder.titleView = convertView.findViewById(R.id.mTitle);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.titleView.setTextColor(getResources().getColor(R.color.base_title_gray));
            holder.titleView.setText(items.get(position));

            return convertView;
        }

        public class ViewHolder {
            public TextView titleView;
        }
    }


    /**
     * When logged in, encrypts the user id with DES via Algorithm, URL-encodes it and stores it as
     * "uid" for the URL's host, after first removing session cookies. Any exception, including one
     * from the encryption or encoding, is printed and no cookie is set.
     */
    public final void setCookies(String url){
        if (BaseApplication.getInstance().isLoggedIn()){
            try {
                final String priUserId = Algorithm.DesEncrypt(BaseApplication.getInstance().getUserIdSafe(), "YOUR_KEY");
                CookieSyncManager.createInstance(mActivity);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                // 清除session cookie
                cookieManager.removeSessionCookie();
                String cookieString = "uid=" + URLEncoder.encode(priUserId,"UTF-8");
                Uri uToSave = Uri.parse(url);
                String auth = uToSave.getHost();
                cookieManager.setCookie(auth, cookieString);
                // sync() flushes the cookie through CookieSyncManager, which createInstance set up
                // above.
                CookieSyncManager.getInstance().sync();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

}
