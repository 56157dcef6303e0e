package com.evvovo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;

import com.evvovo.Backend;
import com.evvovo.R;
import com.evvovo.Screens;
import com.xiaojinzi.component.impl.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.weight.web.AppWebJavaScript;
import share.ShareDialog;

/** The agreement page and the web page, opened by their routes. */
@RunWith(RobolectricTestRunner.class)
public class AgreementAndWebTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so prefs stored by an earlier test can't change which page or
        // dialog shows.
        Screens.freshApp();
    }

    @Test
    public void theAgreementRouteShowsTheAgreementOfItsType() throws Exception {
        // The route is forwarded from the application context, so the started intent sits on the
        // application's shadow, which Screens.next(null) reads.
        Router.with(RuntimeEnvironment.getApplication()).host("app").path("agreement").putInt("type", 2).forward();
        Activity page = Screens.next(null);
        assertTrue(page instanceof AgreementActivity);

        ShadowWebView web = shadowOf((android.webkit.WebView) page.findViewById(R.id.mWebView));
        // loadDataWithBaseURL is only called once the agreement text has arrived, so reading the
        // data before this wait would see null.
        Screens.await(() -> web.getLastLoadDataWithBaseURL() != null);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("我们只收集提供服务所需的信息"));
        // Screens.texts walks the whole window and keeps only visible, non-empty text views, so a
        // hidden title would not count.
        assertTrue(Screens.texts(page.getWindow().getDecorView()).contains("隐私政策"));
    }

    @Test
    public void theWebRouteLoadsItsPageSharesItAndClosesFromTheBridge() throws Exception {
        String url = "http://127.0.0.1:9/news.html";
        // The shadow web view only records the address it is told to load and fetches nothing, so
        // any address works here.
        Router.with(RuntimeEnvironment.getApplication()).host("app").path("ZXWebViewVC")
                .putParcelable("message", new WebMessage(url, true)).forward();
        WebActivity page = (WebActivity) Screens.next(null);
        // Lets work that the page posted on the main looper run before the last loaded address is
        // read.
        Screens.runFor(600);
        ShadowWebView web = shadowOf((android.webkit.WebView) page.findViewById(R.id.mWebView));
        assertEquals(url, web.getLastLoadedUrl());

        page.findViewById(R.id.mShareIB).performClick();
        // The share dialog is a platform fragment, and executePendingTransactions commits it so
        // that it can be found by its tag, the activity's local class name.
        page.getFragmentManager().executePendingTransactions();
        ShareDialog share = (ShareDialog) page.getFragmentManager().findFragmentByTag(page.getLocalClassName());
        share.getView().findViewById(R.id.mShareWeChat).performClick();
        Intent sent = shadowOf(page).getNextStartedActivity();
        // The share click starts a chooser, and the page's address is expected inside the text of
        // the intent that the chooser wraps.
        assertTrue(sent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT).contains(url));

        ((AppWebJavaScript) web.getJavascriptInterface("jsInterfaceName")).closePage();
        // Runs the looper briefly so that a finish the bridge call posted takes effect before
        // isFinishing is checked.
        Screens.runFor(10);
        assertTrue(page.isFinishing());
    }

    @Test
    public void theSignedInUsersIdIsHandedOnlyToTheAppsOwnPages() throws Exception {
        // The uid comes from the signed-in user, so a log-in has to come first.
        Screens.logIn();
        String other = "http://example.org/page.html";
        String own = Backend.server().url() + "files/active2.html";
        Router.with(RuntimeEnvironment.getApplication()).host("app").path("ZXWebViewVC")
                .putParcelable("message", new WebMessage(other, true)).forward();
        Screens.next(null);
        // Checked right after the foreign page is set up: it must not have been given a cookie.
        assertNull(CookieManager.getInstance().getCookie(other));
        // Lets the first page's posted work finish before the second route is forwarded.
        Screens.runFor(1000);

        Router.with(RuntimeEnvironment.getApplication()).host("app").path("ZXWebViewVC")
                .putParcelable("message", new WebMessage(own, true)).forward();
        Screens.next(null);
        assertTrue(CookieManager.getInstance().getCookie(own).startsWith("uid="));
    }
}
