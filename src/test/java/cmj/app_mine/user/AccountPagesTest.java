/*
 * Drives the user's account screens against the backend from Backend.server(), and checks both the
 * widgets and the Store rows those screens write. Each test starts from a fresh app with the user
 * logged in, then opens screens through the router on host "mine". The settings test walks one
 * chain of screens, each opened from the one before, so its steps must run in the order written.
 * The level test adds an invited member to the store and removes it again in a finally block, so
 * that later tests see only the seeded rows.
 */
package cmj.app_mine.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evvovo.Backend;
import com.evvovo.Screens;
import com.evvovo.ShadowPlatformToast;
import com.evvovo.ui.AgreementActivity;
import com.xiaojinzi.component.impl.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import app.util.SecurePrefs;
import backend.Store;
import cmj.app_mine.MineActivity;
import cmj.app_mine.R;
import cmj.app_mine.goldmall.MineGoldOrderListActivity;
import cmj.baselibrary.common.BaseApplication;

/**
 * Settings (about, feedback, the account page and log out), my questions to the
 * government, level, invites, wallet, orders and the identity check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlatformToast.class)
public class AccountPagesTest {

    /**
     * The backend's row store, read after each action to check what the screens sent.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
        // Every test begins logged in, because these screens show the user's own data; the asserts
        // expect that user's id to be "1".
        Screens.logIn();
        store = Backend.server().store();
    }

    /**
     * Routes to the given path on host "mine" and returns the activity that the forward started.
     * It passes null as the previous screen, as the tests do for any screen opened straight from
     * the router, and callers cast the result to the activity they expect.
     */
    private static android.app.Activity open(String path) throws Exception {
        Router.with(RuntimeEnvironment.getApplication()).host("mine").path(path).forward();
        return Screens.next(null);
    }

    @Test
    public void settingsLeadToAboutFeedbackAndTheAccountWhoseLogOutDropsTheToken() throws Exception {
        Router.with(RuntimeEnvironment.getApplication()).host("mine").path("mine_activity").forward();
        MineActivity mine = (MineActivity) Screens.next(null);
        // Position 4 of the mine page's item list is the settings entry, as the cast of the next
        // screen asserts.
        mine.fragment.mineAdapter.getOnItemClickListener().onItemClick(mine.fragment.mineAdapter, null, 4);
        SystemSetActivity settings = (SystemSetActivity) Screens.next(mine);

        settings.aboutLayout.performClick();
        // The about entry is checked only by the intent it started; the agreement screen itself is
        // not run.
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), about.getComponent().getClassName());

        settings.feedbackLayout.performClick();
        FeedbackActivity feedback = (FeedbackActivity) Screens.next(settings);
        // Sending empty feedback must only show the prompt toast; runFor lets the toast post
        // before it is read.
        feedback.findViewById(R.id.mTopHeadView).findViewById(cmj.baselibrary.R.id.mRightTextView).performClick();
        Screens.runFor(100);
        assertEquals("请输入您的宝贵建议~", ShadowToast.getTextOfLatestToast());
        feedback.contentEdit.setText("希望增加夜间模式的字号调节");
        feedback.findViewById(R.id.mTopHeadView).findViewById(cmj.baselibrary.R.id.mRightTextView).performClick();
        // The feedback screen finishing marks that the submit reply came back, and only then is
        // the feedbacks table read; its first row must carry the typed text and user id "1".
        Screens.await(feedback::isFinishing);
        JSONObject sent = store.rows("feedbacks").get(0);
        assertEquals("希望增加夜间模式的字号调节", sent.getString("userfeedback"));
        assertEquals("1", sent.getString("userid"));

        // The settings screen stayed open under the feedback screen. Tapping exit on its account
        // page must finish that page, end the login and leave the stored token empty.
        settings.findViewById(R.id.mSystemUserLayout).performClick();
        UserMessageActivity account = (UserMessageActivity) Screens.next(settings);
        account.findViewById(R.id.mUserExit).performClick();
        assertTrue(account.isFinishing());
        assertFalse(BaseApplication.getInstance().isLoggedIn());
        assertEquals("", SecurePrefs.getDefault().getStringOrDefault("SP_KEY_TOKEN_PER", ""));
    }

    @Test
    public void myQuestionsToTheGovernmentAreTheUsersOwn() throws Exception {
        AskGovermentActivity questions = (AskGovermentActivity) open("askgoverment");
        // Waits for both rows, then requires the list length to equal the number of
        // governquestions rows with userid "1". A question from another user appearing in the list
        // would therefore fail the test.
        Screens.await(() -> questions.adapter.getData().size() == 2);
        assertTrue(Screens.texts(questions.recyclerView).containsAll(List.of("小区门口路灯不亮", "老旧小区加装电梯怎么申请")));
        assertEquals(store.where("governquestions", Map.of("userid", "1")).size(), questions.adapter.getData().size());
    }

    @Test
    public void levelInvitesWalletOrdersAndIdentityShowTheUsersData() throws Exception {
        UserLevelActivity level = (UserLevelActivity) open("userlevel");
        // Waits for both the tip title and the presenter's user data, because the level labels
        // come from the loaded data.
        Screens.await(() -> "如何获得积分".equals(level.tipTitle0.getText().toString()) && level.presenter.getUserData() != null);
        assertEquals("Lv2", level.levelNow.getText().toString());
        assertEquals("Lv3", level.levelNext.getText().toString());

        // Adds a member with referrer YQ100001 for this test only. The invite list is expected to
        // show just this member, with the account masked to its first three and last four digits,
        // so 13500000005 shows as 135****0005.
        JSONObject invited = new JSONObject();
        invited.put("account", "13500000005");
        invited.put("referrer", "YQ100001");
        invited.put("regtime", "2026-12-13 10:00:00");
        store.add("members", "userid", invited);
        try {
            Router.with(RuntimeEnvironment.getApplication()).host("mine").path("mine_activity").forward();
            MineActivity mine = (MineActivity) Screens.next(null);
            // Position 1 of the mine item list opens the invite list.
            mine.fragment.mineAdapter.getOnItemClickListener().onItemClick(mine.fragment.mineAdapter, null, 1);
            UserInviteListActivity invites = (UserInviteListActivity) Screens.next(mine);
            Screens.await(() -> invites.adapter.getData().size() == 1);
            assertEquals("135****0005", invites.adapter.getData().get(0).getAccount());
        } finally {
            store.remove("members", "account", "13500000005");
        }

        UserWalletActivity wallet = (UserWalletActivity) open("wallet");
        // The wallet is checked only by the labels found anywhere in its window.
        assertTrue(Screens.texts(wallet.getWindow().getDecorView()).containsAll(List.of("申请提现", "我的红包", "我的优惠券")));

        UserOrderActivity orders = (UserOrderActivity) open("order");
        assertEquals("金币订单", orders.titleViews.get(0).getText().toString());
        // The first title belongs to the gold-coin order tab, and tapping its layout must open the
        // gold order list.
        orders.goldLayout.performClick();
        assertTrue(Screens.next(orders) instanceof MineGoldOrderListActivity);

        IdAuthenticationActivity identity = (IdAuthenticationActivity) open("renzheng");
        // The identity screen shows the tip and hides the name field, which is the state expected
        // for this user.
        assertEquals(View.VISIBLE, identity.identityTip.getVisibility());
        assertEquals(View.GONE, identity.identityName.getVisibility());
    }
}
