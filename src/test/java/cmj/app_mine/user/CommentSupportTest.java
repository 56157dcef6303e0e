package cmj.app_mine.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import java.util.Map;

import backend.Store;

/** Job 32: the comments and supports the user received (route usercommentsupport), my dynamic (route userdynamic). */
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
        store.rows("receivedhidden").clear();
        store.rows("comments").removeIf(row -> "mine-reply".equals(row.getString("kind")));
    }

    private UserCommentSupportActivity open(boolean comments) throws Exception {
        Router.with(RuntimeEnvironment.getApplication()).host("mine").path("usercommentsupport")
                .putBoolean("isComment", comments).forward();
        return (UserCommentSupportActivity) Screens.next(null);
    }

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
        assertEquals(" 赞了你的评论", supports.adapter.getData().get(0).getCname());

        String swiped = supports.adapter.getData().get(0).getCid();
        swipe(supports, 0);
        Screens.await(() -> store.rows("receivedhidden").size() == 1);
        assertEquals(1, supports.adapter.getData().size());
        assertEquals(swiped, store.rows("receivedhidden").get(0).getString("cid"));
        assertEquals(2, store.rows("receivedhidden").get(0).getIntValue("ctype"));
    }

    @Test
    public void theRepliesToTheUsersCommentsAreListed() throws Exception {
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

    @Test
    public void myDynamicShowsTheActivitiesPostsAndLikesOfTheUser() throws Exception {
        Router.with(RuntimeEnvironment.getApplication()).host("mine").path("userdynamic").forward();
        UserDynamicActivity dynamic = (UserDynamicActivity) Screens.next(null);
        assertEquals("Lv2", dynamic.levelText.getText().toString());
        assertEquals("读者小王", dynamic.collapsingToolbar.getTitle().toString());
        UserDynamicFragment activities = (UserDynamicFragment) ((cmj.app_mine.adapter.MyViewPagerAdapter) dynamic.viewPager.getAdapter()).getItem(0);
        Screens.await(() -> activities.adapter.getData().size() == 2);
        assertTrue(Screens.texts(activities.recyclerView).containsAll(List.of("端午包粽子亲子活动", "报名")));

        dynamic.viewPager.setCurrentItem(1);
        UserDynamicFragment posts = (UserDynamicFragment) ((cmj.app_mine.adapter.MyViewPagerAdapter) dynamic.viewPager.getAdapter()).getItem(1);
        Screens.await(() -> posts.adapter != null && posts.adapter.getData().size() == 2);
        assertEquals("发布了秀秀", posts.adapter.getData().get(0).getDowhat());
        assertEquals(2, store.where("dynamics", Map.of("userid", "1", "conntype", 2)).size());
    }
}
