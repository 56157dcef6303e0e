/*
 * Drives the listing details page under Robolectric. Each test starts from a fresh app, routes to
 * the page with a listing id, and reads the activity's views once the backend's answers have
 * landed. Expected counts come from the store rows rather than fixed numbers, so the view counter
 * and the publisher's total follow the data the store holds. The static open helper is also used
 * by the other listing tests to reach this page.
 */
package com.valtemex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.evvovo.Backend;
import com.evvovo.Screens;
import com.evvovo.ShadowPlatformToast;
import com.valtemex.R;
import com.xiaojinzi.component.impl.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** A listing's details — its fields and photos, the publisher, copy the number, SMS, share. */
@RunWith(RobolectricTestRunner.class)
public class NordariaDetailsTest {

    private Store store;

    /**
     * Runs before each test, so every test gets a fresh app and then reads the store that its
     * screens' requests act on.
     */
    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
        store = Backend.server().store();
    }

    /**
     * Returns the page the router started. Callers still have to await resultList, because the
     * details arrive after the page opens.
     */
    static NordariaDetailsActivity open(int id) throws Exception {
        Screens.runFor(1000); // past the router's repeat check
        // The listing is picked by the int extra nordariaId. The tests use 1 for a present listing
        // and 6 for one the server refuses.
        Router.with(RuntimeEnvironment.getApplication()).host("nordaria").path("inforeldetails").putInt("nordariaId", id).forward();
        return (NordariaDetailsActivity) Screens.next(null);
    }

    @Test
    public void theDetailsShowTheListingAndItsPublisherAndCountAView() throws Exception {
        JSONObject row = store.find("nordaria", "id", 1);
        // The count is read before the page opens so the expectation does not depend on the seed
        // data. For example, 5 views before opening means 6 are expected afterwards.
        int views = row.getIntValue("views");
        NordariaDetailsActivity details = open(1);
        // resultList turns non-null only once the details answer has been applied, so the view
        // checks below wait for it.
        Screens.await(() -> details.resultList != null);
        // Opening the page counts one view in the store, and the page shows that new count in its
        // views text.
        assertEquals(views + 1, row.getIntValue("views"));
        assertEquals("九成新笔记本电脑转让", details.titleView.getText().toString());
        assertEquals("2800", details.pricesView.getText().toString());
        assertEquals("浏览 " + (views + 1), details.accountView.getText().toString());
        assertEquals("城关区—二手物品", details.addressView.getText().toString());
        assertEquals("30天后过期", details.outdateView.getText().toString());
        assertEquals("用了一年，配置良好，带原装充电器", details.detailsView.getText().toString());
        assertEquals("读者小李  (商家)", details.userNameView.getText().toString());
        // The shown phone number is masked and joined with the area, while the copy and SMS
        // actions below use the full number.
        assertEquals("138****0002—城关区", details.userPhoneView.getText().toString());
        // Counts the publisher's (userid 2) listings that are not deleted, in any release state;
        // the page shows this number followed by 条.
        long published = store.rows("nordaria").stream()
                .filter(r -> "2".equals(r.getString("userid")) && r.getIntValue("isdel") == 0).count();
        assertEquals(published + "条", details.countView.getText().toString());
        // the photos, served by the backend
        assertEquals(2, details.imageUrls.size());
        assertTrue(details.imageUrls.get(1).endsWith("/img/nordaria1b.png"));
        // other listings follow the details
        Screens.await(() -> details.adapter.getData().size() > 1);

        // Tapping the phone view puts the full number on the clipboard.
        details.callPhoneView.performClick();
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13800000002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        details.messageView.performClick();
        // Robolectric records the started intent instead of launching anything, so the SMS intent
        // can be read back here.
        Intent sms = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800000002", sms.getDataString());

        // The share action is the top bar's right-hand text. The fragment transaction it posts
        // must be executed before isAdded can report the dialog.
        details.topHeadView.findViewById(R.id.mRightTextView).performClick();
        details.getFragmentManager().executePendingTransactions();
        assertTrue(details.shareDialog.isAdded());
    }

    @Test
    @Config(shadows = ShadowPlatformToast.class)
    public void aListingThatIsGoneShowsTheServersWord() throws Exception {
        // The toast shadow set by Config is what lets the server's message be read through
        // ShadowToast.
        NordariaDetailsActivity details = open(6);
        // the server refuses the details (信息不存在) while the other listings still come
        Screens.await(() -> "信息不存在".equals(ShadowToast.getTextOfLatestToast()));
        Screens.await(() -> details.adapter.getData().size() > 1);
        // A refused answer leaves resultList null and the title empty, while the other-listings
        // adapter still fills.
        assertNull(details.resultList);
        assertEquals("", details.titleView.getText().toString());
    }
}
