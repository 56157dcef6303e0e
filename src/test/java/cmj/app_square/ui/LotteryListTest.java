/*
 * Tests the lottery screens against the backend Store: the list opened by the shakehome route, the
 * shake screen with its win, miss, out-of-tries, already-won and sold-out outcomes, the user's
 * prizes and their details, and a lottery's details and winners. lottery copies the first seeded
 * lottery with a new draw id, win rate and tries, and puts it at the head of the lotteries rows.
 * tearDown drops the lotteries, lotterywins and lotterytries rows whose drawid is 40 or more, so
 * test draws use ids from 40 up. shake sends two accelerometer samples through the shadow
 * SensorManager, and dialog waits for a result dialog by its fragment tag.
 */
package cmj.app_square.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evvovo.Backend;
import com.evvovo.Screens;
import com.xiaojinzi.component.impl.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;
import java.util.Map;

import backend.Store;
import cmj.app_square.R;

/** The lottery list, the shake screen with its result dialogs, the user's prizes, details and winners. */
@RunWith(RobolectricTestRunner.class)
public class LotteryListTest {

    /**
     * Read in setUp after freshApp, so it is this test's server store.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
        store = Backend.server().store();
    }

    @After
    public void tearDown() {
        for (String table : new String[]{"lotteries", "lotterywins", "lotterytries"}) {
            // Rows with drawid below 40 stay. getIntValue reads a missing drawid as 0 and a string
            // id such as "41" as 41.
            store.rows(table).removeIf(row -> row.getIntValue("drawid") >= 40);
        }
    }

    /** A running lottery of our own (a copy of the seed's first), first in the list. */
    private JSONObject lottery(String drawid, int winrate, int usertimes) {
        // The JSON round trip gives a separate copy, so the edits below never touch seed lottery
        // 1.
        JSONObject row = JSON.parseObject(store.find("lotteries", "drawid", "1").toJSONString());
        row.put("drawid", drawid);
        row.put("title", "测试抽奖" + drawid);
        row.put("winrate", winrate);
        row.put("usertimes", usertimes);
        // Index 0 makes it row 0 of the list.
        store.rows("lotteries").add(0, row);
        return row;
    }

    /** Shakes the phone: two accelerometer samples far apart, more than 100 ms between them. */
    private static void shake(Activity screen) throws Exception {
        SensorManager sensors = (SensorManager) screen.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Both samples come from the same accelerometer, jumping from 0 to 60 on each axis.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{0, 0, 0}).build());
        // A real 150 ms sleep puts the second sample more than 100 ms after the first.
        Thread.sleep(150);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{60, 60, 60}).build());
    }

    /** The result dialog the shake screen shows under the tag, after the shake's 1.8 s wait. */
    private static DialogFragment dialog(ShakeHomeActivity screen, String tag) throws Exception {
        // The 1.8 s wait runs first, then the wait for the tag. The last 10 ms run comes before
        // the dialog is returned.
        Screens.runFor(1800);
        Screens.await(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        Screens.runFor(10);
        return dialog;
    }

    @Test
    public void aShakeFromTheListWinsAnAwardThatTheUsersPrizesShow() throws Exception {
        Screens.logIn();
        // Draw 41 with win rate 100 and three tries.
        JSONObject lottery = lottery("41", 100, 3);
        Router.with(RuntimeEnvironment.getApplication()).host("square").path("shakehome").forward();
        LotteryListActivity list = (LotteryListActivity) Screens.next(null);
        // Four rows: the new lottery plus the seeded ones.
        Screens.await(() -> list.adapter.getData().size() == 4);
        Screens.runFor(100);
        assertTrue(Screens.texts(list.recyclerView).containsAll(List.of("测试抽奖41", "0/17", "进行中")));

        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShakeHomeActivity screen = (ShakeHomeActivity) Screens.next(list);
        shake(screen);
        // busy must already be set right after the shake, before the 1.8 s wait.
        assertTrue(screen.busy);

        Screens.runFor(1800);
        Screens.await(() -> !store.where("lotterywins", Map.of("drawid", "41", "userid", "1")).isEmpty());
        JSONObject win = store.where("lotterywins", Map.of("drawid", "41", "userid", "1")).get(0);
        // The win row's awardname is the dialog's tag, and its grade must show in the dialog.
        DialogFragment got = dialog(screen, win.getString("awardname"));
        assertTrue(Screens.texts(got.getView()).contains(win.getIntValue("grade") + "等奖"));
        // lottery is the store's own row, so this sum reads the surplus counts the server left
        // after the draw: 16 in all.
        int left = 0;
        for (Object award : lottery.getJSONArray("awardlist")) {
            left += ((JSONObject) award).getIntValue("surplus");
        }
        assertEquals(16, left);
        got.getView().findViewById(R.id.dialog_result_get_share).performClick();
        // The share tap must add a fragment tagged with the screen's local class name to the
        // platform fragment manager. executePendingTransactions makes it findable at once.
        screen.getFragmentManager().executePendingTransactions();
        assertNotNull(screen.getFragmentManager().findFragmentByTag(screen.getLocalClassName()));

        // mRightTextView opens the user's prizes.
        screen.findViewById(cmj.baselibrary.R.id.mRightTextView).performClick();
        MineLotteryListActivity mine = (MineLotteryListActivity) Screens.next(screen);
        // One prize row for each of the user's wins in the store.
        Screens.await(() -> mine.adapter.getData().size() == store.where("lotterywins", Map.of("userid", "1")).size());
        Screens.runFor(100);
        assertTrue(Screens.texts(mine.recyclerView).contains("消费码：" + win.getString("winnernumber")));
        mine.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        MineLotteryDetailActivity detail = (MineLotteryDetailActivity) Screens.next(mine);
        // The detail's number must equal the win's winnernumber.
        Screens.await(() -> win.getString("winnernumber").equals(detail.numberView.getText().toString()));
        assertEquals("滨江路88号", detail.addressView.getText().toString());
    }

    @Test
    public void aMissLeavesTriesUntilTheyRunOutAndAWinnerCannotWinAgain() throws Exception {
        Screens.logIn();
        // Draw 42 with win rate 0 and two tries, so each draw misses.
        lottery("42", 0, 2);
        // Opened by its route with only the draw id (as a push or a link does), the screen shakes.
        Router.with(RuntimeEnvironment.getApplication()).host("square").path("shakedetail").putString("drawId", "42").forward();
        ShakeHomeActivity screen = (ShakeHomeActivity) Screens.next(null);

        // A tap on shake_home_iv starts a draw, just as a shake does.
        screen.findViewById(R.id.shake_home_iv).performClick();
        DialogFragment again = dialog(screen, "很遗憾，但还有机会");
        // After the first miss, one try is left.
        assertTrue(Screens.texts(again.getView()).contains("您还有1次机会，再摇一次吧"));
        again.getView().findViewById(R.id.square_dialog_lottery_close).performClick();

        shake(screen);
        DialogFragment none = dialog(screen, "机会用完");
        // The second miss uses the last try, and the tries row records 0 remaining.
        assertEquals(0, store.where("lotterytries", Map.of("drawid", "42")).get(0).getIntValue("remaining"));
        none.getView().findViewById(R.id.square_dialog_lottery_close).performClick();

        // A win row for user 1 on draw 42, added by hand. The next draw must report the user as
        // already a winner.
        JSONObject won = new JSONObject();
        won.put("drawid", "42");
        won.put("userid", "1");
        store.add("lotterywins", "winnerid", won);
        screen.findViewById(R.id.shake_home_iv).performClick();
        assertNotNull(dialog(screen, "已经中奖"));
    }

    @Test
    public void laterPagesDetailsWinnersAndASoldOutLottery() throws Exception {
        Screens.logIn();
        // Eighteen draws, 50 to 67, each put at the front, so 67 ends up as row 0.
        for (int i = 0; i < 18; i++) {
            lottery(String.valueOf(50 + i), 100, 3);
        }
        // With every award's surplus at 0, draw 67 is sold out.
        for (Object award : store.find("lotteries", "drawid", "67").getJSONArray("awardlist")) {
            ((JSONObject) award).put("surplus", 0);
        }
        Router.with(RuntimeEnvironment.getApplication()).host("square").path("shakehome").forward();
        LotteryListActivity list = (LotteryListActivity) Screens.next(null);
        // The first page holds 20 of the 21 lotteries: the 18 test draws plus the seeded ones.
        Screens.await(() -> list.adapter.getData().size() == 20);
        // the 21st lottery, alone on page 2, joins the list
        list.recyclerView.scrollToPosition(20);
        Screens.await(() -> list.adapter.getData().size() == 21);
        assertEquals("新春福袋 好运连连", list.adapter.getData().get(20).getTitle());

        // sold out: its screen only shows the picture
        list.recyclerView.scrollToPosition(0);
        Screens.runFor(100);
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShakeHomeActivity soldOut = (ShakeHomeActivity) Screens.next(list);
        // The sold-out draw opens with type 0. A shake then leaves busy false and writes no tries
        // row.
        assertEquals(0, soldOut.type);
        shake(soldOut);
        Screens.runFor(1800);
        Screens.settle();
        assertFalse(soldOut.busy);
        assertTrue(store.where("lotterytries", Map.of("drawid", "67")).isEmpty());

        list.recyclerView.scrollToPosition(20);
        Screens.runFor(100);
        // Row 20 is the last seeded lottery, which the detail must show as ended.
        list.recyclerView.findViewHolderForAdapterPosition(20).itemView.performClick();
        LotteryDetailActivity detail = (LotteryDetailActivity) Screens.next(list);
        Screens.await(() -> Screens.texts(detail.getWindow().getDecorView()).contains("已结束"));
        assertTrue(Screens.texts(detail.headerJiangLayout).containsAll(List.of("一等奖0份", "二等奖8份", "新春福袋一个")));
        detail.headerJiangList.performClick();
        WinLotteryListActivity winners = (WinLotteryListActivity) Screens.next(detail);
        // The winners list for that lottery holds two entries.
        Screens.await(() -> winners.adapter.getData().size() == 2);
        Screens.runFor(100);
        List<String> texts = Screens.texts(winners.recyclerView);
        assertTrue(texts.containsAll(List.of("本期奖品由滨江生活馆提供", "读者小李", "中奖编号：52***7", "一等奖", "二等奖")));
    }
}
