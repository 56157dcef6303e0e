/*
 * Hosts two tabs over a ViewPager, one holding a video list fragment and one a live list fragment.
 * initView finds the pager and tab layout and initData fills them, so initView must run first.
 */
package cmj.app_news.ui.video;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cmj.app_news.R;
import cmj.app_news.ui.live.LiveListFragment;
import cmj.baselibrary.adapter.CommonViewPagerAdapter;
import cmj.baselibrary.common.BaseActivity;

import com.google.android.material.tabs.TabLayout;
import com.xiaojinzi.component.anno.RouterAnno;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe: 视频直播 Activity
 */
@RouterAnno(desc = "视频", path = "/video_module")
public class VideoActivity extends BaseActivity {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public CommonViewPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_video;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        List<Fragment> list = new ArrayList<>();
        List<String> tabs = new ArrayList<>();
        list.add(VideoListFragment.newInstance(1));
        list.add(LiveListFragment.newInstance(3));
        tabs.add("视频");
        tabs.add("直播");
        pagerAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(), list, tabs);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        // setupWithViewPager rebuilds the tabs from the pager adapter, replacing the two added
        // above; the titles are then set explicitly.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText("视频");
        tabLayout.getTabAt(1).setText("直播");
        // Selecting a tab moves the pager to the same position.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                getViewPager(VideoActivity.this).setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.mTabLayout);
    }

    /**
     * Static accessor for the activity's pager, used by the tab listener.
     */
    public static ViewPager getViewPager(VideoActivity videoActivity) {
        return videoActivity.viewPager;
    }
}
