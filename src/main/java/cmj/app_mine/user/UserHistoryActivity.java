/*
 * Shows two tabs, reading history and push history, each held by its own fragment in a ViewPager.
 * initView finds the views and initData builds the pager. Tab labels are set after
 * setupWithViewPager, which links the tabs to the pages. Selecting a tab moves the pager to the
 * matching page.
 */
package cmj.app_mine.user;

import android.os.Bundle;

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
        desc = "历史记录",
        path = "/userhistory"
)
public class UserHistoryActivity extends BaseActivity {

    public MyViewPagerAdapter adapter;
    public TopHeadView topHeadView;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_history;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Tab positions follow the order of this list: 0 is scan history and 1 is push history.
        adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(new ScanHistoryFragment());
        list.add(new PushHistoryFragment());

        adapter.setFragments(list);
        viewPager.setAdapter(adapter);

        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());

        // Labels come after this call so that setupWithViewPager does not replace them.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText("阅读历史");
        tabLayout.getTabAt(1).setText("推送历史");

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab arg0) {
                // Keeps the pager on the tapped tab's page.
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
        topHeadView = findViewById(R.id.mTopHeadView);
        tabLayout = findViewById(R.id.mTabLayout);
        viewPager = findViewById(R.id.mViewPager);
    }

    /**
     * Static accessor for an instance's pager.
     */
    public static ViewPager getViewPager(UserHistoryActivity UserHistoryActivity) {
        return UserHistoryActivity.viewPager;
    }
}
