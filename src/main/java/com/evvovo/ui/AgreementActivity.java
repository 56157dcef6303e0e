package com.evvovo.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.web.AppWebJavaScript;
import cmj.baselibrary.weight.web.TDownloadListener;
import cmj.baselibrary.weight.web.TWebChromeClient;
import cmj.baselibrary.weight.web.TWebView;
import cmj.baselibrary.weight.web.TWebViewClient;

import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.support.ParameterSupport;
import com.evvovo.R;
import com.evvovo.ui.contract.AgreementActivityContract;

import app.presenter.AgreementPresenter;

import java.util.List;

import app.util.DensityUtil;
import app.util.WebViewHelper;

//用于协议页面显示
@RouterAnno(desc = "agreement",path = "agreement")
public class AgreementActivity extends BaseActivity implements AgreementActivityContract.View {

    public TopHeadView topHead;
    public View headView;
    public View copyrightView;
    public TWebView webView;

    public View telLayout;
    public TextView telView;


    /**
     * Stays 0 when the intent has no extras; 0 and any value other than 2 or 8 fall into
     * updateView's final branch.
     */
    public int pageType;  //页面类型，1：显示版本号；8：显示电话
    public AgreementActivityContract.Presenter presenter;
    @Override
    public int getLayoutId() {
        return R.layout.app_activity_agreement;
    }

    @Override
    public View getStatueLayout(int state) {
        return null;
    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    public void initView() {
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            // A missing "type" key yields 0.
            pageType = ParameterSupport.getInt(extras,"type", Integer.valueOf(0));
        }

        copyrightView = findViewById(R.id.mCopyright);
        topHead = findViewById(R.id.mTopHeadView);
        headView = findViewById(R.id.mHeadView);
        webView = findViewById(R.id.mWebView);
        telLayout = findViewById(R.id.mTelLayout);
        telView = findViewById(R.id.mTel);

        WebViewHelper.attach(webView,this);
        webView.setDownloadListener(new TDownloadListener());
        TWebChromeClient client = new TWebChromeClient(this);
        webView.setWebChromeClient(client);
        TWebViewClient webClient = new TWebViewClient(this,webView, false);
        webView.setWebViewClient(webClient);
        // Page scripts reach the AppWebJavaScript bridge under the name "jsInterfaceGo".
        webView.addJavascriptInterface(new AppWebJavaScript(this,webView), "jsInterfaceGo");
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initData(Bundle savedInstanceState) {
        if (pageType == 1){
            TextView versionView = headView.findViewById(R.id.version);
            versionView.setText("当前版本："+DensityUtil.getVersionName(this));
            headView.setVisibility(View.VISIBLE);
        }
        else if (pageType == 8){
            telLayout.setVisibility(View.VISIBLE);
            webView.setPadding(0,0,0,DensityUtil.getDimenPx(this,2.1311656E09F));
            copyrightView.setVisibility(View.VISIBLE);
        }



        // Not kept in a field: the presenter reaches this view through setPresenter.
        new AgreementPresenter(this,pageType);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void updateView() {

        // The list must be non-empty, because every branch indexes it directly.
        List<GetAgreementResult> list = presenter.getData();
        // Types 2 and 8 show the last entry; for example, a three-item list fills the title and
        // body from index 2. Type 8 additionally uses entry 0's title as the phone label and its
        // body as the number.
        if (pageType==2)
        {
            topHead.setTitle(list.get(list.size()-1).getTitle());
            webView.loadData(list.get(list.size()-1).getBodys());
        }
        else if (pageType==8){
            topHead.setTitle(list.get(list.size()-1).getTitle());
            webView.loadData(list.get(list.size()-1).getBodys());
            telView.setText(list.get(0).getTitle()+"： "+list.get(0).getBodys());
            // ACTION_DIAL only opens the dialer with the number filled in from entry 0's body; it
            // does not place the call.
            telView.setOnClickListener(v -> {
                Intent phoneIntent = new Intent(
                        "android.intent.action.DIAL",
                        Uri.parse("tel:" + list.get(0).getBodys()));
                startActivity(phoneIntent);
            });
        }else {
            topHead.setTitle(list.get(0).getTitle());
            webView.loadData(list.get(0).getBodys());
        }
    }


    @Override
    public void setPresenter(AgreementActivityContract.Presenter presenter) {
        this.presenter = presenter;
        // bindPresenter is called immediately after the reference is stored, so the presenter
        // starts its work only once the view holds it.
        presenter.bindPresenter();
    }



    @Override
    public void onBackPressed() {
        // Back first walks the web history and closes the activity only when there is no earlier
        // page.
        if (webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Blanks the page and clears history, then detaches the view from its parent before
            // destroy(); nulling the field makes the null check skip a second pass.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

}
