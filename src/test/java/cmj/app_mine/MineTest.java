/*
 * Drives the mine page under Robolectric: each test resets the app, opens the main screen, taps
 * the news tab's mine button and takes the MineActivity that tap started. It then checks the
 * page's fragment against the server's seeded data, with the user logged in or out. Entries are
 * read from the adapter's data, where index 5 is the sixth and last entry. Taps on the page are
 * checked by the kind of screen they start next.
 */
package cmj.app_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evvovo.Screens;
import com.evvovo.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import cmj.app_mine.data.MineData;

import cmj.app_mine.user.LoginActivity;
import cmj.app_mine.user.UserCollectActivity;

/** The mine page, opened from the news tab's mine button. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Before
    public void setUp() throws Exception {
        // Resets the app before every test, so a login from one test cannot reach the logged-out
        // test.
        Screens.freshApp();
    }

    private MineActivity openMine() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls until the mine button exists, because clicking before that would call performClick
        // on null.
        Screens.await(() -> main.findViewById(cmj.app_news.R.id.mMineButton) != null);
        main.findViewById(cmj.app_news.R.id.mMineButton).performClick();
        // The cast fails the test if the tap started any screen other than the mine page.
        return (MineActivity) Screens.next(main);
    }

    @Test
    public void loggedInThePageShowsTheUserTheInviteCodeAndTheUnreadCount() throws Exception {
        Screens.logIn();
        MineActivity mine = openMine();
        MineFragment page = mine.fragment;
        // The unread badge turns visible only once the count has arrived, so waiting on it means
        // the text below is already set.
        Screens.await(() -> page.messageNumText.getVisibility() == View.VISIBLE);
        // seeded: two system messages of user 1 and one to everybody, two supports of the user's comments
        assertEquals("5", page.messageNumText.getText().toString());
        assertEquals("读者小王", page.userNameText.getText().toString());
        assertEquals(View.GONE, page.loginText.getVisibility());
        // Index 5 is the sixth entry (邀请好友), whose message carries the user's invite code.
        assertEquals("邀请码：YQ100001", page.mineAdapter.getData().get(5).getMessage());
        assertEquals(List.of("我的订单", "我的邀请", "清除缓存", "联系我们", "系统设置", "邀请好友"),
                page.mineAdapter.getData().stream().map(MineData::getName).collect(Collectors.toList()));

        page.getView().findViewById(R.id.mMineCollect).performClick();
        assertTrue(Screens.next(mine) instanceof UserCollectActivity);
    }

    @Test
    public void clearingTheCacheUpdatesItsOwnRow() throws Exception {
        MineActivity mine = openMine();
        MineFragment page = mine.fragment;
        // the list's header comes first, so the third entry is row 3
        page.recyclerView.scrollToPosition(3);
        // Lets the scroll lay the row out, since findViewHolderForAdapterPosition returns null for
        // a row that is not laid out.
        Screens.runFor(100);
        page.recyclerView.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Data index 2 is the same entry as adapter position 3. Checking the names at 2 and 3
        // shows the cleared row was updated in place, not moved.
        assertEquals("0KB", page.mineAdapter.getData().get(2).getMessage());
        assertEquals("清除缓存", page.mineAdapter.getData().get(2).getName());
        assertEquals("联系我们", page.mineAdapter.getData().get(3).getName());
    }

    @Test
    public void loggedOutTheEntriesLeadToLogIn() throws Exception {
        MineActivity mine = openMine();
        MineFragment page = mine.fragment;
        // No condition to wait on here, so the page just runs for 100 ms to settle.
        Screens.runFor(100);
        assertEquals(View.VISIBLE, page.loginText.getVisibility());
        assertEquals(View.GONE, page.userNameText.getVisibility());
        assertTrue(Screens.texts(page.recyclerView).contains("登录 / 注册"));
        // Without a login the invite entry's message is empty.
        assertEquals("", page.mineAdapter.getData().get(5).getMessage());

        page.getView().findViewById(R.id.mMineSign).performClick();
        assertTrue(Screens.next(mine) instanceof LoginActivity);
    }
}
