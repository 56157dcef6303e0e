/*
 * Tests the notice page reached from the mine page, the system message list with its selection
 * delete, and the push tab of the history screen. setUp copies the systemmessages and scanhistory
 * rows, and tearDown puts both back into the same list objects. The delete test removes a message
 * on the server, so without the restore later tests would see one message fewer.
 */
package cmj.app_mine.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evvovo.Backend;
import com.evvovo.Screens;
import com.evvovo.ShadowPlatformToast;
import com.xiaojinzi.component.impl.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Store;
import cmj.app_mine.MineActivity;
import cmj.app_mine.R;
import cmj.app_news.ui.news.NewsDeatailsActivity;
import cmj.baselibrary.data.result.GetPushListResult;

/** The notices (route usernotice), system messages (route systemmessage), push history. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlatformToast.class)
public class MessagesTest {

    private Store store;
    private List<JSONObject> seed;
    /**
     * A snapshot of the scanhistory rows, restored the same way as the system messages.
     */
    private List<JSONObject> history;

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
        Screens.logIn();
        store = Backend.server().store();
        seed = new ArrayList<>(store.rows("systemmessages"));
        history = new ArrayList<>(store.rows("scanhistory"));
    }

    @After
    public void tearDown() {
        store.rows("systemmessages").clear();
        store.rows("systemmessages").addAll(seed);
        store.rows("scanhistory").clear();
        store.rows("scanhistory").addAll(history);
    }


    @Test
    public void theNoticesLeadToTheSystemMessagesWhichAreDeletedOnTheServer() throws Exception {
        Router.with(RuntimeEnvironment.getApplication()).host("mine").path("mine_activity").forward();
        MineActivity mine = (MineActivity) Screens.next(null);
        // The notice data must be loaded before the message button is tapped, because the notice
        // page shows counts from it.
        Screens.await(() -> mine.fragment.presenter.getUserNoticeData() != null);
        mine.fragment.getView().findViewById(R.id.mMineMessage).performClick();
        MessageNoticeActivity notices = (MessageNoticeActivity) Screens.next(mine);
        // Three system messages are counted, and the comment notice count is hidden.
        assertEquals("3", notices.systemNoticeNum.getText().toString());
        assertEquals("您收到3新的消息", notices.systemMsg.getText().toString());
        assertEquals(View.GONE, notices.commentNoticeNum.getVisibility());

        notices.findViewById(R.id.mSystemLayout).performClick();
        SystemMessageActivity messages = (SystemMessageActivity) Screens.next(notices);
        Screens.await(() -> messages.adapter.getData().size() == 3);
        assertTrue(Screens.texts(messages.recyclerView).contains("您的问政“小区门口路灯不亮”已回复"));
        // read now: the mine page counts only what came after (the two supports)
        mine.fragment.presenter.bindPresenter();
        // bindPresenter reloads the mine page's data, and the wait lasts until its count shows 2.
        Screens.await(() -> "2".equals(mine.fragment.messageNumText.getText().toString()));

        messages.findViewById(cmj.baselibrary.R.id.mRightTextView).performClick();
        assertEquals(View.VISIBLE, messages.bottomLayout.getVisibility());
        messages.clearOtherView.performClick();
        Screens.runFor(100);
        assertEquals("请选择需要删除的消息", ShadowToast.getTextOfLatestToast());

        // a second tap on a row takes it out of the selection again
        Screens.row(messages.recyclerView, 1).performClick();
        Screens.row(messages.recyclerView, 1).performClick();
        assertEquals("删除", messages.clearOtherView.getText().toString());
        // A third tap selects the row again, and the label shows the count once more.
        Screens.row(messages.recyclerView, 1).performClick();
        assertEquals("删除(1)", messages.clearOtherView.getText().toString());
        messages.clearOtherView.performClick();
        Screens.await(() -> messages.adapter.getData().size() == 2);
        // Row 1 is expected to be the message with pid 2. Only that row may leave the store, which
        // leaves two.
        assertTrue(store.where("systemmessages", java.util.Map.of("pid", 2)).isEmpty());
        assertEquals(2, store.rows("systemmessages").size());
    }

    @Test
    public void pushHistoryShowsEachDayWithItsNewsAndOpensOne() throws Exception {
        Router.with(RuntimeEnvironment.getApplication()).host("mine").path("userhistory").forward();
        UserHistoryActivity history = (UserHistoryActivity) Screens.next(null);
        // The push tab is item 1 of the pager; runFor lets its fragment attach before its adapter
        // is read.
        history.viewPager.setCurrentItem(1);
        Screens.runFor(100);
        PushHistoryFragment pushes = (PushHistoryFragment) history.adapter.getItem(1);
        // The list holds five items, mixing day headers with pushed news, and the first item is a
        // header.
        Screens.await(() -> pushes.adapter.getData().size() == 5);
        assertEquals(GetPushListResult.TIP_TYPE, pushes.adapter.getData().get(0).getItemType());
        assertTrue(Screens.texts(pushes.recyclerView).contains("2026-12-12  推送了2条新闻"));
        assertTrue(Screens.texts(pushes.recyclerView).contains("第十届城市马拉松鸣枪开跑 两万名跑者共赴赛道"));

        // Row 1 is the first news item under the first day header, and tapping it must open the
        // news details.
        Screens.row(pushes.recyclerView, 1).performClick();
        assertTrue(Screens.next(history) instanceof NewsDeatailsActivity);
    }
}
