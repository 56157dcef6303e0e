/*
 * Covers a listing's payment page and the report page, all acting as user 1. Each page is reached
 * from the own-listings page, from the details page, or by a direct route carrying a parcelable.
 * Orders and reports are read back from the store's nordariapays and nordariareports rows, so each
 * test checks what the server kept as well as what the screen showed. The class-level toast shadow
 * lets the server's refusals be read as toast text.
 */
package com.valtemex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evvovo.Backend;
import com.evvovo.Screens;
import com.evvovo.ShadowPlatformToast;
import com.valtemex.R;
import com.valtemex.ui.fragment.NordariaMyListFragment;
import com.xiaojinzi.component.impl.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import backend.Store;
import cmj.baselibrary.data.result.GetNordariaDetailsResult;
import cmj.baselibrary.data.result.GetNordariaMyListResult;

/** Paying for a listing (the payment stand-ins answer unpaid) and its finish page; a report and its finish page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlatformToast.class)
public class NordariaPayTest {

    private Store store;

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
        store = Backend.server().store();
        Screens.logIn();
    }

    /**
     * Orders for one listing. get(0) is read as the newest order, as the Android-then-Weixin
     * source checks below show.
     */
    private List<JSONObject> orders(String infoid) {
        return store.rows("nordariapays").stream().filter(o -> infoid.equals(o.getString("infoid"))).collect(Collectors.toList());
    }

    @Test
    public void anUnpaidListingIsPaidFromMyListAndStaysUnpaid() throws Exception {
        Screens.runFor(1000);
        NordariaMyListActivity mine = (NordariaMyListActivity) NordariaListTest.open("inforelmylist");
        NordariaMyListFragment all = (NordariaMyListFragment) mine.adapter.getItem(0);
        // Listing 5 is user 1's unpaid listing, so its row shows the pay button.
        Screens.await(() -> all.adapter != null && all.adapter.getData().stream().anyMatch(r -> r.id.equals("5")));
        int position = 0;
        while (!all.adapter.getData().get(position).id.equals("5")) {
            position++;
        }
        View row = Screens.row(all.recyclerView, position);
        assertEquals(View.VISIBLE, row.findViewById(R.id.pay).getVisibility());
        row.findViewById(R.id.pay).performClick();
        NordariaPayActivity pay = (NordariaPayActivity) Screens.next(mine);
        // The prompt shows the listing's service price, 5 here.
        assertEquals("本次发布需要支付5元", pay.pricesView.getText().toString());
        // Taken before paying, so each attempt can be checked as exactly one new order.
        int before = orders("5").size();

        // Alipay answers unpaid: the order is kept unpaid, the listing stays 待支付 and the page stays
        pay.submitButton.performClick();
        // The first attempt adds one order with source Android and payprices 5.
        Screens.await(() -> orders("5").size() == before + 1);
        assertEquals("Android", orders("5").get(0).getString("source"));
        assertEquals("5", orders("5").get(0).getString("payprices"));
        Screens.await(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        // The listing stays at release 0, unpaid, and the page does not finish.
        assertEquals(0, store.find("nordaria", "id", 5).getIntValue("release"));
        assertFalse(pay.isFinishing());

        // WeChat pay: the app's receiver hears that it failed and opens the finish page, which says so
        pay.weixinRadio.setChecked(true);
        pay.submitButton.performClick();
        // The second attempt adds an order with source Weixin.
        Screens.await(() -> orders("5").size() == before + 2);
        assertEquals("Weixin", orders("5").get(0).getString("source"));
        // The WXPay receiver is awaited because it is registered while payment proceeds; a
        // broadcast sent earlier would reach no receiver.
        Screens.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(receiver -> receiver.getIntentFilter().hasAction("WXPay")));
        // setPackage keeps the broadcast inside the app. data -1 is the failed result, which the
        // finish page shows as 发布失败.
        Intent failed = new Intent("WXPay").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        RuntimeEnvironment.getApplication().sendBroadcast(failed.putExtra("data", -1));
        // A short run delivers the broadcast before the finish page is looked up.
        Screens.runFor(100);
        NordariaPayFinishActivity finish = (NordariaPayFinishActivity) Screens.next(pay);
        assertEquals("发布失败", finish.payResultView.getText().toString());
        assertEquals(0, store.find("nordaria", "id", 5).getIntValue("release"));
        Screens.runFor(1000); // past the router's repeat check
        // The finish page's next button leads back to the own-listings page.
        finish.nextButton.performClick();
        Activity back = Screens.next(finish);
        assertTrue(back instanceof NordariaMyListActivity);
        // its list lands before the test ends, not in the next test's set-up
        NordariaMyListFragment listed = (NordariaMyListFragment) ((NordariaMyListActivity) back).adapter.getItem(0);
        Screens.await(() -> listed.adapter != null && listed.adapter.getData().stream().anyMatch(r -> r.id.equals("5")));
        Screens.settle();
    }

    @Test
    public void aListingThatNeedsNoPaymentOrHasNoPriceGetsNoOrder() throws Exception {
        // Listing 3 is already shown, so the server refuses payment with 该信息无需支付.
        GetNordariaMyListResult shown = new GetNordariaMyListResult();
        shown.id = "3";
        shown.serverprice = "5";
        Screens.runFor(1000);
        // The page takes its listing from the parcelable extra NordariaMyListResult.
        Router.with(RuntimeEnvironment.getApplication()).host("nordaria").path("inforelpay").putParcelable("NordariaMyListResult", shown).forward();
        NordariaPayActivity pay = (NordariaPayActivity) Screens.next(null);
        pay.submitButton.performClick();
        // the server refuses (该信息无需支付): no order, no finish page
        Screens.await(() -> "该信息无需支付".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(orders("3").isEmpty());
        // No started activity means no finish page was opened.
        assertNull(shadowOf(pay).getNextStartedActivity());

        GetNordariaMyListResult free = new GetNordariaMyListResult();
        free.id = "5";
        // An empty serverprice is refused with 发布价格不能为0 and adds no order.
        free.serverprice = "";
        Screens.runFor(1000);
        Router.with(RuntimeEnvironment.getApplication()).host("nordaria").path("inforelpay").putParcelable("NordariaMyListResult", free).forward();
        NordariaPayActivity noPrice = (NordariaPayActivity) Screens.next(null);
        int before = orders("5").size();
        noPrice.submitButton.performClick();
        Screens.await(() -> "发布价格不能为0".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, orders("5").size());
    }

    @Test
    public void aReportIsKeptByTheServerAndItsFinishPageLeadsBackToTheList() throws Exception {
        NordariaDetailsActivity details = NordariaDetailsTest.open(2);
        Screens.await(() -> details.resultList != null);
        int reports = store.rows("nordariareports").size();
        details.reportImgView.performClick();
        NordariaAddReportActivity report = (NordariaAddReportActivity) Screens.next(details);
        // rb2 is kept by the server as reasontype 2.
        report.reasonGroup.check(R.id.rb2);
        // Tapping the reason layout reveals the free-text area.
        report.reasonLayout.performClick();
        assertEquals(View.VISIBLE, report.reason1Layout.getVisibility());
        report.reasonEdit.setText("价格虚高，电话打不通");
        // The counter shows characters typed out of 100; this 10-character text gives 10/100.
        assertEquals("10/100", report.number.getText().toString());
        report.submitBtn.performClick();
        Screens.await(() -> store.rows("nordariareports").size() == reports + 1);
        // get(0) is the new report, holding the listing id, the reason, the notes and the
        // reporting user 1.
        JSONObject kept = store.rows("nordariareports").get(0);
        assertEquals("2", kept.getString("infoid"));
        assertEquals(2, kept.getIntValue("reasontype"));
        assertEquals("价格虚高，电话打不通", kept.getString("notes"));
        assertEquals("1", kept.getString("userid"));

        // The page the report page started is the finish page.
        NordariaReportFinishActivity finish = (NordariaReportFinishActivity) NordariaAddTest.started(report);
        Screens.runFor(1000);
        finish.nextButton.performClick();
        assertTrue(Screens.next(finish) instanceof NordariaListActivity);
        Screens.settle(); // the list's answers land before the test ends, not in the next test's set-up
    }

    @Test
    public void aReportOnAListingThatIsGoneIsRefused() throws Exception {
        GetNordariaDetailsResult gone = new GetNordariaDetailsResult();
        // Listing 6 is gone, so the server refuses the report.
        gone.id = 6;
        gone.userid = 1;
        Screens.runFor(1000);
        Router.with(RuntimeEnvironment.getApplication()).host("nordaria").path("inforeaddreport").putParcelable("resultAddReport", gone).forward();
        NordariaAddReportActivity report = (NordariaAddReportActivity) Screens.next(null);
        int reports = store.rows("nordariareports").size();
        report.submitBtn.performClick();
        // The progress dialog closing means the server has answered. The report count is unchanged
        // and the page stays open.
        Screens.await(() -> !report.progressDialog.isShowing());
        assertEquals(reports, store.rows("nordariareports").size());
        assertFalse(report.isFinishing());
    }
}
