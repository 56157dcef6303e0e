/*
 * Shows the signed-in user's profile header (avatar, nickname, level) above three tabbed lists of
 * that user's activities, posts and likes. The header recolours the status bar and icons as the
 * app bar collapses and expands. A tap on the user button opens the profile screen for a result.
 * If that screen reports a change, the header is refreshed and hasChanged is set, so both back
 * paths pass the change on to this screen's caller. A reported exit closes this screen and
 * forwards the exit too.
 */
package cmj.app_mine.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cmj.app_mine.R;
import cmj.app_mine.adapter.MyViewPagerAdapter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetMemberMessageResult;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.Router;

import java.util.ArrayList;

import app.util.ImageLoader;
import app.util.StatusBarUtil;

/**
 * 用户动态
 */
@RouterAnno(
        desc = "用户动态",
        path = "/userdynamic"
)
public class UserDynamicActivity extends BaseActivity {

    /**
     * Request code for the profile screen (255). The next constant (256) serves both as that
     * screen's "changed" result and as this screen's own result, and RESULT_EXIT (257) is passed
     * up unchanged.
     */
    public static final int REQUEST_USER_MESSAGE = 0xff;
    public static final int REQUEST_USER_MESSAGE_RESULT_CHANGED = 0x100;
    public static final int RESULT_EXIT = 0x101;

    /**
     * Becomes true once the profile screen reports a change; it is never reset while the screen
     * lives.
     */
    public boolean hasChanged = false;
    /**
     * Makes the collapsed recolouring run once per collapse, instead of on every offset callback
     * past the scroll range.
     */
    public boolean isCollapsed = false;

    public CollapsingToolbarLayout collapsingToolbar;
    public AppBarLayout appBarLayout;
    public AppCompatImageButton backButton;
    public AppCompatImageButton userButton;
    public ImageView headImage;
    public TextView levelText;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_dynamic;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle savedInstanceState) {
        // Requires a logged-in user, because getMemberMessage() is dereferenced without a null check.
        GetMemberMessageResult userMessage = BaseApplication.getInstance().getMemberMessage();
        // The views used here are assigned in initView, which must run first.
        ImageLoader.loadWithTypeNoAnimate(this, userMessage.getHeadimg(), headImage, ImageLoader.PlaceholderType.USER_HEAD);
        collapsingToolbar.setTitle(userMessage.getLocke());
        levelText.setText("Lv" + userMessage.getGlevel());

        ArrayList<Fragment> list = new ArrayList<>();
        // Arguments 1, 2 and 3 pick the fragment's list type; tab order follows the order of this
        // list.
        list.add(UserDynamicFragment.newInstance(1));
        list.add(UserDynamicFragment.newInstance(2));
        list.add(UserDynamicFragment.newInstance(3));

        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(list);
        viewPager.setAdapter(adapter);

        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());

        // Tab texts are set after setupWithViewPager so that the tab setup does not replace them.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText("活动");
        tabLayout.getTabAt(1).setText("动态");
        tabLayout.getTabAt(2).setText("点赞");

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab arg0) {
                // Keeps the pager in step when a tab is tapped.
                viewPager.setCurrentItem(arg0.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab arg0) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab arg0) {

            }
        });

    }

    @Override
    public void initView() {
        // Blue matches the expanded state that the app bar starts in.
        StatusBarUtil.setStatusBarColor2(this, Color.parseColor("#3277FF"));

        collapsingToolbar = findViewById(R.id.mCollapsingToolbarLayout);
        backButton = findViewById(R.id.mBackIB);
        userButton = findViewById(R.id.mUserIB);
        headImage = findViewById(R.id.mImageView);
        levelText = findViewById(R.id.mUserLevel);

        appBarLayout = findViewById(R.id.appbar);
        // Explicit cast selects the offset-listener overload for the method reference.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::updateToolbarColor);

        backButton.setOnClickListener(this::onBackClick);
        userButton.setOnClickListener(this::onUserClick);
        tabLayout = findViewById(R.id.mTabLayout);
        viewPager = findViewById(R.id.mViewPager);
    }

    private void updateToolbarColor(AppBarLayout appBarLayout, int verticalOffset) {
        // Offset 0 is fully expanded: blue status bar and white icons. This runs on every callback
        // at 0 and clears isCollapsed.
        if (verticalOffset == 0) {// 展开
            isCollapsed = false;
            StatusBarUtil.setStatusBarColor2(this, Color.parseColor("#3277FF"));
            backButton.setColorFilter(getResources().getColor(android.R.color.white));
            userButton.setColorFilter(getResources().getColor(android.R.color.white));

        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() && !isCollapsed) {// 折叠
            // Reached when the offset magnitude reaches the total range, for example -300 with a
            // range of 300. Offsets in between change nothing, so the colours stay as last set.
            isCollapsed = true;
            StatusBarUtil.setStatusBarColor2(this, getResources().getColor(R.color.white));
            backButton.setColorFilter(getResources().getColor(R.color.base_tint_select_color));
            userButton.setColorFilter(getResources().getColor(R.color.base_tint_select_color));

        }
    }

    private void onBackClick(View v) {
        // Passes a profile change up to the caller before closing.
        if (hasChanged) {
            setResult(REQUEST_USER_MESSAGE_RESULT_CHANGED);
        }
        finish();
    }

    private void onUserClick(View v) {
        // The request code routes the profile screen's result to onActivityResult.
        Router.with(this)
                .host("mine")
                .path("usermessage")
                .requestCode(REQUEST_USER_MESSAGE)
                .forward();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_USER_MESSAGE) {
            if (resultCode == REQUEST_USER_MESSAGE_RESULT_CHANGED) {
                // Reloads the nickname and avatar from the stored member data, which the profile
                // screen is expected to have updated.
                hasChanged = true;
                GetMemberMessageResult result = BaseApplication.getInstance().getMemberMessage();
                collapsingToolbar.setTitle(result.getLocke());
                ImageLoader.loadWithTypeNoAnimate(this, result.getHeadimg(), headImage, ImageLoader.PlaceholderType.USER_HEAD);
            } else if (resultCode == RESULT_EXIT) {
                // Passes the exit result up and closes, so each screen in the chain that handles
                // RESULT_EXIT also closes.
                setResult(RESULT_EXIT);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Same result as onBackClick; without a change, the default back handling applies and no
        // result is set here.
        if (hasChanged) {
            setResult(REQUEST_USER_MESSAGE_RESULT_CHANGED);
            finish();
        } else
            super.onBackPressed();
    }

    public static ViewPager getViewPager(UserDynamicActivity UserDynamicActivity) {
        return UserDynamicActivity.viewPager;
    }
}
