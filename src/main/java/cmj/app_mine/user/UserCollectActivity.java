/*
 * Shows the user's collections in a ViewPager with one "新闻" tab backed by a NewsCollectFragment.
 * The header's right title turns edit mode on or off, and a visible bottom bar means edit mode is
 * on. Edit mode changes and the clear-all and delete-selected actions reach the news fragment only
 * while page 0 is current. The fragment reports its selection count back through
 * updateDeleteCount, which sets the delete label. Changing pages always leaves edit mode.
 */
package cmj.app_mine.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cmj.app_mine.R;
import cmj.app_mine.adapter.MyViewPagerAdapter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.weight.TopHeadView;

import com.google.android.material.tabs.TabLayout;
import com.xiaojinzi.component.anno.RouterAnno;

import java.util.ArrayList;

@RouterAnno(
        desc = "我的收藏",
        path = "/usercollect"
)
public class UserCollectActivity extends BaseActivity {


    public TabLayout tabLayout;
    public ViewPager viewPager;
    public MyViewPagerAdapter pagerAdapter;
    /**
     * The only page; edit and delete actions are sent to it.
     */
    public NewsCollectFragment newsFragment;

    public TextView clearOtherView;

    public TopHeadView topHead;
    public View bottomLayout;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_collect;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initData(Bundle savedInstanceState) {
        pagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        newsFragment = new NewsCollectFragment();
        // The fragment calls back with its current selection count, which keeps the delete label
        // up to date.
        newsFragment.setUpdateListener(this::updateDeleteCount);
        fragmentList.add(newsFragment);

        pagerAdapter.setFragments(fragmentList);
        viewPager.setAdapter(pagerAdapter);

        tabLayout.addTab(tabLayout.newTab());
        tabLayout.setupWithViewPager(viewPager);
        // The tab text is set after setupWithViewPager because that call rebuilds the tabs from
        // the adapter's pages.
        tabLayout.getTabAt(0).setText("新闻");

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab moves the pager to the same index.
                getViewPager(UserCollectActivity.this).setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // leave edit mode when switching pages
                setEditMode(UserCollectActivity.this, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Static helpers that forward to the activity's own members.
     */
    public static void setEditMode(UserCollectActivity activity, boolean isEditing) {
        activity.setEditing(isEditing);
    }

    public static ViewPager getViewPager(UserCollectActivity activity) {
        return activity.viewPager;
    }


    /**
     * Example: 2 selected items give blue "删除(2)", and 0 give grey "删除".
     */
    private void updateDeleteCount(int selectCount) {
        clearOtherView.setTextColor(getResources().getColor(selectCount > 0 ?
                R.color.base_blue : R.color.base_title_lightGray));
        clearOtherView.setText("删除" + (selectCount > 0 ? "(" + selectCount + ")" : ""));
    }

    @Override
    public void initView() {
        topHead = findViewById(R.id.mTopHeadView);
        topHead.setRightTitle("编辑");
        tabLayout = findViewById(R.id.mTabLayout);
        viewPager = findViewById(R.id.mViewPager);
        topHead.setTopShareListener(this::onEditClick);

        bottomLayout = findViewById(R.id.mBottomLayout);
        findViewById(R.id.mClearAll).setOnClickListener(this::onClearAllClick);
        clearOtherView = findViewById(R.id.mClearOther);
        clearOtherView.setOnClickListener(this::onClearOtherClick);
    }

    private void onEditClick(View view) {
        // GONE means edit mode is off, so this tap turns it on; any other visibility turns it off.
        Boolean isTobeEdit = bottomLayout.getVisibility() == View.GONE;
        setEditing(isTobeEdit);
    }

    public final void setEditing(boolean isTobeEdit) {
        if (isTobeEdit) {
            bottomLayout.setVisibility(View.VISIBLE);
            // While editing, the right title reads 取消, and it goes back to 编辑 on exit.
            topHead.setRightTitle("取消");
            // The fragment follows edit mode only when page 0 is showing.
            if (viewPager.getCurrentItem() == 0) {
                newsFragment.setEditMode(true);
            }
        } else {
            bottomLayout.setVisibility(View.GONE);
            topHead.setRightTitle("编辑");
            if (viewPager.getCurrentItem() == 0) {
                newsFragment.setEditMode(false);
            }

        }
    }

    private void onClearAllClick(View view) {
        // Clear-all goes to the news fragment only when page 0 is current; otherwise the tap does
        // nothing.
        if (viewPager.getCurrentItem() == 0) {
            newsFragment.deleteAll();
        }
    }

    private void onClearOtherClick(View view) {
        if (viewPager.getCurrentItem() == 0) {
            newsFragment.deleteOther();
        }
    }

    /**
     * Callback shape carrying the number of selected items.
     */
    public interface UpdateDelOtherView {
        void update(int selectCount);
    }
}
