/*
 * Tests the received comments and supports screen, whose isComment flag picks which list it loads,
 * and the my dynamic screen with its three tabs. A left swipe on a received row is simulated by
 * calling the adapter's swipe callback directly. After the swipe the test waits for the row to be
 * recorded in receivedhidden. tearDown empties that table and removes the reply comments added
 * with kind "mine-reply", so each test begins from the seeded rows.
 */
package cmj.app_mine.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.evvovo.Backend;
import com.evvovo.Screens;
import com.xiaojinzi.component.impl.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import backend.Store;
import cmj.app_mine.adapter.MyViewPagerAdapter;
import cmj.app_news.ui.news.NewsDeatailsActivity;
import cmj.app_square.ui.ShowDetailsActivity;
import cmj.baselibrary.data.result.GetUserDynamicResult;
import cmj.baselibrary.data.result.WebMessage;
import com.evvovo.ui.WebActivity;

/** The comments and supports the user received (route usercommentsupport), my dynamic (route userdynamic). */
@RunWith(RobolectricTestRunner.class)
public class CommentSupportTest {

    private Store store;

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
        Screens.logIn();
        store = Backend.server().store();
    }

    @After
    public void tearDown() {
        // Empties the whole table; the support test expects it to hold exactly the one swiped row.
        store.rows("receivedhidden").clear();
        // Removes only rows tagged with kind mine-reply, the tag the replies test puts on what it
        // adds.
        store.rows("comments").removeIf(row -> "mine-reply".equals(row.getString("kind")));
    }

    /**
     * Passing true for isComment loads the replies to the user's comments; false loads the
     * supports of them.
     */
    private UserCommentSupportActivity open(boolean comments) throws Exception {
        Router.with(RuntimeEnvironment.getApplication()).host("mine").path("usercommentsupport")
                .putBoolean("isComment", comments).forward();
        return (UserCommentSupportActivity) Screens.next(null);
    }

    /**
     * Scrolls first so the row gets a view holder. runFor lets layout happen, since
     * findViewHolderForAdapterPosition gives null for a position that has not been laid out.
     * Calling onSwiped with LEFT on a new callback bound to the screen's adapter acts as a
     * finished swipe gesture.
     */
    private static void swipe(UserCommentSupportActivity screen, int position) {
        screen.recyclerView.scrollToPosition(position);
        Screens.runFor(100);
        RecyclerView.ViewHolder row = screen.recyclerView.findViewHolderForAdapterPosition(position);
        new ItemDragAndSwipeCallback(screen.adapter).onSwiped(row, ItemTouchHelper.LEFT);
    }

    @Test
    public void theSupportsOfTheUsersCommentsAreListedAndASwipedOneStaysGone() throws Exception {
        UserCommentSupportActivity supports = open(false);
        Screens.await(() -> supports.adapter.getData().size() == 2);
        assertTrue(Screens.texts(supports.recyclerView).containsAll(List.of("老街终于焕然一新，小时候常去那里玩。", "看着就好吃！")));
        // The support's cname holds the action text, which begins with a space.
        assertEquals(" 赞了你的评论", supports.adapter.getData().get(0).getCname());

        // Saves the id before the swipe because the adapter drops the row. The hidden row must
        // carry that cid and ctype 2, the value written for a row swiped from the supports list.
        String swiped = supports.adapter.getData().get(0).getCid();
        swipe(supports, 0);
        Screens.await(() -> store.rows("receivedhidden").size() == 1);
        assertEquals(1, supports.adapter.getData().size());
        assertEquals(swiped, store.rows("receivedhidden").get(0).getString("cid"));
        assertEquals(2, store.rows("receivedhidden").get(0).getIntValue("ctype"));
    }

    @Test
    public void theRepliesToTheUsersCommentsAreListed() throws Exception {
        // Two replies from user 2 to comment 2 of user 1 (hduserid, hdcommentid), each tagged so
        // that tearDown can remove it.
        for (String body : List.of("同感，晚上也该加车。", "已经反映给公交公司了。")) {
            JSONObject reply = new JSONObject();
            reply.put("kind", "mine-reply");
            reply.put("userid", "2");
            reply.put("userlocke", "读者小李");
            reply.put("hduserid", "1");
            reply.put("hdcommentid", "2");
            reply.put("bodys", body);
            reply.put("addtime", "2026-12-12 09:00:00");
            store.add("comments", "commentid", reply);
        }
        UserCommentSupportActivity comments = open(true);
        Screens.await(() -> comments.adapter.getData().size() == 2);
        assertTrue(Screens.texts(comments.recyclerView).containsAll(List.of("同感，晚上也该加车。", "已经反映给公交公司了。")));
    }

    /** Taps the tab's row; answers what it opened. */
    private static Intent open(UserDynamicFragment tab, int position) {
        // The click goes through the row's own view, so the fragment's item listener is what
        // builds the intent.
        Screens.row(tab.recyclerView, position).performClick();
        return Screens.started(tab.getActivity());
    }

    @Test
    public void myDynamicShowsTheActivitiesPostsAndLikesOfTheUserAndEachRowOpensWhatItIsAbout() throws Exception {
        Router.with(RuntimeEnvironment.getApplication()).host("mine").path("userdynamic").forward();
        UserDynamicActivity dynamic = (UserDynamicActivity) Screens.next(null);
        // Level and nickname come from the logged-in user's data and are checked before any tab
        // has loaded.
        assertEquals("Lv2", dynamic.levelText.getText().toString());
        assertEquals("读者小王", dynamic.collapsingToolbar.getTitle().toString());
        MyViewPagerAdapter tabs = (MyViewPagerAdapter) dynamic.viewPager.getAdapter();
        UserDynamicFragment activities = (UserDynamicFragment) tabs.getItem(0);
        Screens.await(() -> activities.adapter.getData().size() == 2);
        // Each activity row shows its title and its action label, sign up or vote.
        assertTrue(Screens.texts(activities.recyclerView).containsAll(List.of("端午包粽子亲子活动", "报名", "“我的城市我的家”摄影大赛", "投票")));
        Intent page = open(activities, 0);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The first activity opens the web screen with a page under the backend's files path.
        assertEquals(Backend.server().url() + "files/active2.html", page.getParcelableExtra("message", WebMessage.class).getUrl());

        dynamic.viewPager.setCurrentItem(1);
        UserDynamicFragment posts = (UserDynamicFragment) tabs.getItem(1);
        // The posts tab loads only after the pager switches to it, and its adapter stays null
        // until then, so the wait checks for null first.
        Screens.await(() -> posts.adapter != null && posts.adapter.getData().size() == 2);
        assertEquals("发布了秀秀", posts.adapter.getData().get(0).getDowhat());
        assertTrue(Screens.texts(posts.recyclerView).contains("#周末去哪儿#带娃去了湿地公园，空气好，人也不多，推荐！"));
        // Row 1 is a post, and tapping it opens the show details with showid "3".
        Intent show = open(posts, 1);
        assertEquals(ShowDetailsActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("3", show.getStringExtra("showid"));

        dynamic.viewPager.setCurrentItem(2);
        UserDynamicFragment likes = (UserDynamicFragment) tabs.getItem(2);
        Screens.await(() -> likes.adapter != null && !likes.adapter.getData().isEmpty());
        // The order of the liked rows is not fixed here, so the row is found by its title before
        // it is tapped.
        List<String> liked = likes.adapter.getData().stream().map(GetUserDynamicResult::getTitle).collect(Collectors.toList());
        Intent article = open(likes, liked.indexOf("我市新增5条公交线路 覆盖城郊12个社区"));
        assertEquals(NewsDeatailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("1003", article.getStringExtra("newsid"));
    }
}
