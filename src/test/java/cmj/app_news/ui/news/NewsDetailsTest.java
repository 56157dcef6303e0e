/*
 * Tests the article detail screen under Robolectric. The screen is opened by its route, and the
 * test waits until the article HTML is handed to the WebView, then calls the WebView client's
 * onPageFinished itself. The tests then drive the collect, support, font, share, comment and
 * image-viewer controls. They check the screen's views, the app's settings and the backend store
 * rows each action writes or leaves alone.
 */
package cmj.app_news.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evvovo.Backend;
import com.evvovo.Screens;
import com.xiaojinzi.component.impl.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Store;
import cmj.app_news.R;
import cmj.app_news.ui.news.common.CommonJS;
import cmj.baselibrary.common.BaseApplication;
import font.WebFontDialog;
import share.ShareDialog;

/** An article opened by its route: read, font size, collect, support, comments, share, images. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailsTest {

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
    }

    /**
     * Returns the detail screen once its WebView has been given data with loadDataWithBaseURL and
     * the page-finished step has run. The 300 ms afterwards lets the work that step posts
     * complete.
     */
    private static NewsDeatailsActivity open(String newsId) throws Exception {
        Router.with(RuntimeEnvironment.getApplication()).host("news").path("NewsDetailsVC").putString("newsid", newsId).forward();
        NewsDeatailsActivity page = (NewsDeatailsActivity) Screens.next(null);
        Screens.await(() -> shadowOf((WebView) page.webView).getLastLoadDataWithBaseURL() != null);
        // Robolectric loads no web content: the page ends as the WebView's client would say
        shadowOf((WebView) page.webView).getWebViewClient().onPageFinished(page.webView, null);
        Screens.runFor(300);
        return page;
    }

    @Test
    public void anArticleReadsCollectsSupportsAndShares() throws Exception {
        Screens.logIn();
        // The browse history is copied before opening, because reading the article adds to it. The
        // copy lets the end of the test put the rows back.
        List<JSONObject> history = new ArrayList<>(Backend.server().store().rows("scanhistory"));
        NewsDeatailsActivity page = open("1003");
        Store store = Backend.server().store();

        // The article body is read from the HTML the page passed to the WebView, since that HTML
        // is never rendered.
        String body = shadowOf((WebView) page.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(body.contains("5条新开公交线路") && body.contains("编辑：张晓"));
        List<String> texts = Screens.texts(page.getWindow().getDecorView());
        assertTrue(texts.contains("我市新增5条公交线路 覆盖城郊12个社区") && texts.contains("相关新闻"));
        // the comments come with their own call
        Screens.await(() -> !page.commentAdapter.getData().isEmpty());
        // Scrolling to the last item binds the related-news and comment rows, so their texts can
        // be read from the view tree.
        page.recyclerView.scrollToPosition(page.newsListAdapter.getItemCount() - 1);
        Screens.runFor(100);
        texts = Screens.texts(page.getWindow().getDecorView());
        assertTrue(texts.contains("第十届城市马拉松鸣枪开跑 两万名跑者共赴赛道"));
        assertTrue(texts.contains("线路开通后上班方便多了，点赞！"));

        CheckBox collect = page.findViewById(R.id.mCollectBtn);
        collect.performClick();
        Screens.await(() -> store.where("collects", Map.of("userid", "1", "connid", "1003")).size() == 1);
        // After the collect row appears, settling lets the reply reach the checkbox before its
        // state is asserted.
        Screens.settle();
        assertTrue(collect.isChecked());
        // A second click removes the collect row and unchecks the box, so the button toggles.
        collect.performClick();
        Screens.await(() -> store.where("collects", Map.of("userid", "1", "connid", "1003")).isEmpty());
        Screens.await(() -> !collect.isChecked());

        TextView support = page.supportNumText;
        // The support label shows the article's count, and one click raises it by one.
        assertEquals("收到25次赞", support.getText().toString());
        support.performClick();
        Screens.await(() -> "收到26次赞".equals(support.getText().toString()));
        assertEquals(1, store.where("newssupports", Map.of("userid", "1", "newsid", "1003")).size());

        page.findViewById(R.id.mFontSizeIB).performClick();
        WebFontDialog font = page.fontSizeDialog;
        font.findViewById(R.id.textView4).performClick();
        // One font option sets both the WebView text zoom and the app-wide font size that later
        // screens read.
        assertEquals(143, page.webView.getSettings().getTextZoom());
        assertEquals(20, BaseApplication.getInstance().getFontSize());

        page.findViewById(R.id.mShareBtn).performClick();
        page.getFragmentManager().executePendingTransactions();
        // The share dialog is found under the activity's local class name, the tag it was shown
        // with.
        ShareDialog share = (ShareDialog) page.getFragmentManager().findFragmentByTag(page.getLocalClassName());
        share.getView().findViewById(R.id.mShareWeChat).performClick();
        Intent sent = shadowOf(page).getNextStartedActivity();
        // The started intent wraps the real share intent in EXTRA_INTENT, as a chooser does. The
        // wrapped intent's text carries the article's page link.
        assertTrue(sent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT).contains("news1003.html"));
        // the read went into the browse history: the other tests find the history as it was
        store.rows("scanhistory").clear();
        // Puts the history back to the rows copied at the start.
        store.rows("scanhistory").addAll(history);
    }

    @Test
    public void aGuestCollectsNothingAndOnlyACommentOfFiveCharactersIsSent() throws Exception {
        NewsDeatailsActivity page = open("1004");
        Store store = Backend.server().store();
        page.findViewById(R.id.mCollectBtn).performClick();
        // As a guest, both the collect and support clicks reach the store with nothing written,
        // which the settle and empty queries confirm.
        page.supportNumText.performClick();
        Screens.settle();
        assertTrue(store.where("collects", Map.of("connid", "1004")).isEmpty());
        assertTrue(store.where("newssupports", Map.of("newsid", "1004")).isEmpty());

        Screens.logIn();
        page.findViewById(R.id.mCommentsLayout).performClick();
        page.getFragmentManager().executePendingTransactions();
        page.commentDialog.editText.setText("跑得好");
        page.commentDialog.getView().findViewById(R.id.mSend).performClick();
        Screens.settle();
        // A three-character comment is refused. The six-character one below is stored under the
        // logged-in user.
        assertTrue(store.where("comments", Map.of("newsid", "1004")).isEmpty());
        page.commentDialog.editText.setText("跑者们辛苦了");
        page.commentDialog.getView().findViewById(R.id.mSend).performClick();
        Screens.await(() -> store.where("comments", Map.of("newsid", "1004", "userid", "1")).size() == 1);
        // Each poll runs the looper for 100 ms so the dialog's dismissal can finish. The loop ends
        // once the dialog is no longer added.
        Screens.await(() -> {
            Screens.runFor(100);
            return !page.commentDialog.isAdded();
        });

        // the comments button opens this article's comment list
        page.findViewById(R.id.mCommentsBtn).performClick();
        // The comment list receives this article's id.
        assertEquals("1004", ((CommentListActivity) Screens.next(page)).newsId);
    }

    @Test
    public void theImageViewerOpensAtTheImageTappedOrRouted() throws Exception {
        NewsDeatailsActivity page = open("1003");
        ShadowWebView web = shadowOf((WebView) page.webView);
        ((CommonJS) web.getJavascriptInterface("onClick")).goToScanImages(new String[]{"http://a/1.png", "http://a/2.png", "http://a/3.png"}, 1);
        ScanNewsImageActivity viewer = (ScanNewsImageActivity) Screens.next(page);
        assertTrue(Screens.texts(viewer.getWindow().getDecorView()).contains("2/3"));
        // Index 1 is the second image, so the counter reads 2/3 and the pager sits on item 1.
        assertEquals(1, viewer.viewPager.getCurrentItem());

        // the shows of the square open it by its route, with the extras named as they put them
        Router.with(viewer).host("news").path("scanimage").putInt("mPositon", 2)
                .putStringArray("mPaths", new String[]{"http://a/1.png", "http://a/2.png", "http://a/3.png"}).forward();
        viewer = (ScanNewsImageActivity) Screens.next(viewer);
        assertTrue(Screens.texts(viewer.getWindow().getDecorView()).contains("3/3"));
    }
}
