/*
 * Checks the daily sign-in screen against the backend store. setUp logs in and notes user 1's
 * gold, and tearDown empties the signs table and puts the gold back, so each test starts with
 * today unsigned. Tests either sign from a clean table or first add sign rows for past days or for
 * today, then open the screen through openSign. openSign returns only once the calendar has
 * loaded.
 */
package cmj.app_mine.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evvovo.Backend;
import com.evvovo.Screens;
import com.evvovo.ShadowPlatformToast;
import com.xiaojinzi.component.impl.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import backend.Store;
import cmj.baselibrary.data.result.GetUserSignLog;

/** The daily sign-in (route usersign) with its calendar, its seven steps and its dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlatformToast.class)
public class SignTest {

    private Store store;
    private JSONObject member;
    /**
     * Gold before the test; rewards are checked as offsets from it, e.g. gold + 5 for an ordinary
     * day.
     */
    private int gold;

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
        Screens.logIn();
        store = Backend.server().store();
        member = store.find("members", "userid", "1");
        gold = member.getIntValue("gold");
    }

    @After
    public void tearDown() {
        // Clears every signs row, including the rows tests add by hand for past days or for today.
        store.rows("signs").clear();
        member.put("gold", gold);
    }

    private SignActivity openSign() throws Exception {
        Router.with(RuntimeEnvironment.getApplication()).host("mine").path("usersign").forward();
        SignActivity sign = (SignActivity) Screens.next(null);
        // The calendar counts as loaded once it holds at least 28 cells, four rows of seven.
        Screens.await(() -> sign.adapter.getData().size() >= 28);
        return sign;
    }

    private static GetUserSignLog today(SignActivity sign) {
        // Today is the first cell not flagged isAdd whose istaday is 1; get() throws if the
        // calendar has no such cell.
        return sign.adapter.getData().stream().filter(day -> !day.isAdd() && day.getIstaday() == 1).findFirst().get();
    }

    @Test
    public void signingInOnceADayEarnsTheGoldAndMarksToday() throws Exception {
        SignActivity sign = openSign();
        assertEquals("当前金币:" + gold, sign.totalGoldView.getText().toString());
        assertEquals(View.VISIBLE, sign.unfinishedView.getVisibility());
        assertEquals(0, today(sign).getIssign());
        // The cells fill whole weeks, so their count is a multiple of seven.
        assertEquals(0, sign.adapter.getData().size() % 7);

        sign.signButton.performClick();
        Screens.await(() -> sign.finishedView.getVisibility() == View.VISIBLE);
        // An ordinary sign adds 5: starting from 100 the label would read 当前金币:105.
        assertEquals("当前金币:" + (gold + 5), sign.totalGoldView.getText().toString());
        assertEquals(1, today(sign).getIssign());
        assertTrue(sign.signDialog.isAdded());
        assertEquals(gold + 5, member.getIntValue("gold"));
        // Exactly one sign row exists for user 1 after a single sign.
        assertEquals(1, store.where("signs", Map.of("userid", "1")).size());

        // signed already: the screen sends nothing more, and the server would refuse
        sign.signButton.performClick();
        Screens.runFor(100);
        // A second tap adds no further sign row.
        assertEquals(1, store.where("signs", Map.of("userid", "1")).size());
    }

    @Test
    public void aSignTheServerRefusesLeavesTodayUnsignedAndTheGoldAsItWas() throws Exception {
        SignActivity sign = openSign();
        // signed on another phone after this calendar loaded: the server refuses this one
        JSONObject row = new JSONObject();
        row.put("userid", "1");
        // The day is today's local date as yyyy-MM-dd, the same format the past-day rows below
        // use.
        row.put("day", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        store.add("signs", "id", row);
        sign.signButton.performClick();
        Screens.await(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        // The extra run lets any late update land before checking that gold, today's cell and the
        // unsigned view stay unchanged.
        Screens.runFor(100);
        assertEquals("当前金币:" + gold, sign.totalGoldView.getText().toString());
        assertEquals(0, today(sign).getIssign());
        assertEquals(View.VISIBLE, sign.unfinishedView.getVisibility());
    }

    @Test
    public void theSeventhDayInARowEarnsTheSerialReward() throws Exception {
        Calendar day = Calendar.getInstance();
        // Adds rows for each of the six days before today, so signing today makes seven days in a
        // row.
        for (int i = 0; i < 6; i++) {
            day.add(Calendar.DAY_OF_MONTH, -1);
            JSONObject row = new JSONObject();
            row.put("userid", "1");
            row.put("day", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
            store.add("signs", "id", row);
        }
        SignActivity sign = openSign();
        // The presenter counts those six days as the current run.
        assertEquals(6, sign.presenter.getContuneNum());
        sign.signButton.performClick();
        Screens.await(() -> sign.finishedView.getVisibility() == View.VISIBLE);
        // The seventh day pays 20 rather than the ordinary 5.
        assertEquals(gold + 20, member.getIntValue("gold"));
        assertEquals("当前金币:" + (gold + 20), sign.totalGoldView.getText().toString());
        assertEquals(60, sign.processView.progressBar.getProgress());
    }
}
