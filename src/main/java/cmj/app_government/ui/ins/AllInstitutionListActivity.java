/*
 * Shows institution categories as a vertical tab strip beside a vertical pager, with one list page
 * per category. initData reads the institution class and constructs the presenter. When the
 * presenter reports data, updateActiveList builds one tab title and one AllInsListFragment per
 * category result, in the same order, so a tab's index equals its page's index. Tab clicks move
 * the pager and page changes select the matching tab, which keeps the two in step, and a page
 * transformer shrinks and fades pages as they scroll.
 */
package cmj.app_government.ui.ins;

import app.government.presenter.InsClassPresenter;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cmj.app_government.R;
import cmj.app_government.adapter.VerticalViewPagerAdapter;
import cmj.app_government.mvp.contract.InsClassConstract;
import cmj.app_government.ui.fragment.AllInsListFragment;
import cmj.app_government.weight.VerticalViewPager;
import cmj.app_government.weight.verticaltablayout.TabView;
import cmj.app_government.weight.verticaltablayout.VerticalTabLayout;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGovernInsClassResult;

import java.util.ArrayList;
import java.util.List;

import app.government.tab.VerticalTabAdapter;

public class AllInstitutionListActivity extends BaseActivity implements InsClassConstract.View {

    /**
     * Bundle key for the institution class read in initData; a missing key yields 0.
     */
    public static final String EXTRA_ALL_INS_CLASS = "ALL_INS_CLASS";

    /**
     * Lower bounds for page scale and alpha in the transformer. Because both are 0.75, inside the
     * [-1,1] branch the computed alpha equals the scale factor.
     */
    public static final float MIN_SCALE = 0.75F;
    public static final float MIN_ALPHA = 0.75F;

    /**
     * Assigned only in setPresenter, which also binds it. updateActiveList reads its data, so it
     * must be set before that callback arrives.
     */
    public InsClassConstract.Presenter presenter;

    public VerticalTabLayout tabLayout;
    public VerticalViewPager viewPager;

    /**
     * Passed unchanged to every category fragment together with that category's cid.
     */
    public int insClass;

    @Override
    public void setPresenter(InsClassConstract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_all_ins_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        insClass = savedInstanceState.getInt(EXTRA_ALL_INS_CLASS, 0);
        // The instance is not kept here; the presenter field is filled through setPresenter.
        new InsClassPresenter(this);
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.g_a_all_ins_list_tab);
        viewPager = findViewById(R.id.g_a_all_ins_list_pager);
    }

    /**
     * 根据分类数据构建标签和页面
     */
    @Override
    public void updateActiveList() {
        List<String> tabTitles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        // Titles and fragments are appended in the same iteration, so position n in the tab strip
        // and in the pager refers to the same category. An empty result gives no tabs and no
        // pages.
        for (GetGovernInsClassResult mData : presenter.getActiveListData()) {
            tabTitles.add(mData.getClassname());
            fragments.add(AllInsListFragment.newInstance(mData.getCid(), insClass));
        }
        //设置Tab适配器
        tabLayout.setTabAdapter(new VerticalTabAdapter(tabTitles, this));
        //设置点击监听
        tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabView tab, int position) {
                // Keeps the pager on the tapped tab; onPageSelected below does the reverse for
                // swipes.
                AllInstitutionListActivity.this.viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(TabView tab, int position) {

            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                AllInstitutionListActivity.this.tabLayout.setTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int status) {

            }
        });


        viewPager.setAdapter(new VerticalViewPagerAdapter(getSupportFragmentManager(),
                fragments));
        viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.pagemargin));
        viewPager.setPageMarginDrawable(new ColorDrawable(getResources().getColor(R.color.base_title_lightGray)));

        viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                int pageWidth = view.getWidth();
                int pageHeight = view.getHeight();

                // Pages more than one page away from the current one are hidden with zero alpha.
                if (position < -1) {
                    view.setAlpha(0f);
                } else if (position <= 1) { // [-1,1]
                    // Modify the default slide transition to shrink the page as well
                    float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                    // Example: at position -0.1 with a 600×1000 px page, scaleFactor = max(0.75,
                    // 0.9) = 0.9, vertMargin = 1000×0.1/2 = 50, horzMargin = 600×0.1/2 = 30,
                    // translationY = 50 − 15 = 35, and alpha = 0.75 + 0.15/0.25×0.25 = 0.9. Once
                    // |position| reaches 0.25 the scale stays at the 0.75 floor.
                    float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                    float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                    // Pages above the current one shift down and pages below it shift up, which
                    // pulls both toward the centre as they shrink.
                    if (position < 0) {
                        view.setTranslationY(vertMargin - horzMargin / 2);
                    } else {
                        view.setTranslationY(-vertMargin + horzMargin / 2);
                    }

                    // Scale the page down (between MIN_SCALE and 1)
                    view.setScaleX(scaleFactor);
                    view.setScaleY(scaleFactor);

                    // Fade the page relative to its size.
                    view.setAlpha(MIN_ALPHA +
                            (scaleFactor - MIN_SCALE) /
                                    (1 - MIN_SCALE) * (1 - MIN_ALPHA));

                } else {
                    view.setAlpha(0f);
                }
            }

        });
    }

    @Override
    public void getEmptyData() {

    }
}
