/*
 * Shows one person's details from a GovernPersonListResult passed in the launching intent. The
 * screen has a header image in a collapsing app bar and two tabs, related news and career record,
 * both keyed by the person's governorid. initData depends on the views assigned in initView,
 * because initHeader and initTabs use the image, toolbar, app bar, tab layout and pager. Page
 * swiping is enabled only once the header has collapsed.
 */
package cmj.app_government.ui.person;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import cmj.app_government.R;
import cmj.app_government.adapter.TabViewPagerAdapter;
import cmj.app_government.ui.fragment.PersonNewsListFragment;
import cmj.app_government.ui.fragment.PersonRecordListFragment;
import cmj.app_government.weight.CustomViewPager;
import cmj.app_government.weight.TitleToolbar;
import cmj.app_government.weight.tab.XTabLayout;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GovernPersonListResult;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageLoader;

public class PersonDetailActivity extends BaseActivity {

    public static final String EXTRA_PERSON_DATA = "PERSON_DATA";

    public AppBarLayout appBarLayout;
    public CollapsingToolbarLayout collapsingToolbar;
    public XTabLayout tabLayout;
    public CustomViewPager viewPager;
    public TabViewPagerAdapter pagerAdapter;
    public TitleToolbar titleToolbar;
    public ImageView headImage;

    /**
     * Deserialized from the intent extra in initData; it must be non-null before initHeader and
     * initTabs run.
     */
    public GovernPersonListResult personData;

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_person_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getExtras() must be non-null, so the launching intent has to carry EXTRA_PERSON_DATA.
        personData = (GovernPersonListResult) getIntent().getExtras().getSerializable(EXTRA_PERSON_DATA);
        initHeader();
        initTabs();
    }

    @Override
    public void initView() {
        headImage = findViewById(R.id.mImageView);
        tabLayout = findViewById(R.id.g_a_person_detail_tab);
        viewPager = findViewById(R.id.g_a_person_detail_pager);

        appBarLayout = findViewById(R.id.g_a_person_detail_appbar);
        collapsingToolbar = findViewById(R.id.g_a_person_detail_ctb);
        titleToolbar = findViewById(R.id.g_a_person_detail_toolbar);
        titleToolbar.getIv_back().setOnClickListener(this::onBackClicked);
    }

    public final void initTabs() {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Each title is added next to its fragment, so the tab index matches the page index: 0 is
        // news and 1 is the record.
        titles.add("相关新闻");

        fragments.add(PersonNewsListFragment.newInstance(personData.getGovernorid()));
        titles.add("个人履历");
        fragments.add(PersonRecordListFragment.newInstance(personData.getGovernorid()));

        pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        // Swiping stays off until the header collapses; initHeader's listener toggles it.
        viewPager.setScanScroll(false);
        viewPager.setAdapter(pagerAdapter);
        // The limit is larger than the page count, so both pages stay in memory.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
    }

    public final void initHeader() {
        ImageLoader.loadWithType(this, personData.getShowimg(),
                headImage, ImageLoader.PlaceholderType.XINWENDATU);
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (AppBarLayout appBarLayout, int verticalOffset) -> {
            // The header counts as collapsed when the offset is at or below −(collapsing height −
            // 50 dp in pixels). The toolbar then shows the name, the label and the avatar, and
            // swiping turns on; otherwise both revert.
            int scrollDistance = -collapsingToolbar.getHeight() + getResources().getDimensionPixelSize(R.dimen.base_dp_50);
            if (verticalOffset <= scrollDistance) {
                titleToolbar.showUserInfo(true, personData.getRealname(), "详细信息", personData.getHdimg());
                viewPager.setScanScroll(true);
            } else {
                titleToolbar.showUserInfo(false, personData.getRealname(), "详细信息", personData.getHdimg());
                viewPager.setScanScroll(false);
            }
        });
    }

    private void onBackClicked(View view) {
        finish();
    }
}
