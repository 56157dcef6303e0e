/*
 * Builds the three-tab government home. A title bar is padded below the status bar, and a tab
 * strip is bound to a ViewPager holding the personal hall, government info and institution list
 * fragments. An edit button opens the question list. All of this wiring happens in initView,
 * initData does nothing, and destroying the view clears the shared RxBus.
 */
package cmj.app_government.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cmj.app_government.R;
import cmj.app_government.adapter.TabViewPagerAdapter;
import cmj.app_government.ui.ask.GovernQuestionListActivity;
import cmj.app_government.ui.fragment.HomeInfoFragment;
import cmj.app_government.ui.fragment.HomeInstitutionFragment;
import cmj.app_government.ui.fragment.HomePersonFragment;
import cmj.app_government.weight.tab.XTabLayout;
import cmj.baselibrary.common.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import app.util.StatusBarUtils;

import event.RxBus;

public class GovernmentFragment extends BaseFragment {

    public TabViewPagerAdapter adapter;
    public XTabLayout tabLayout;
    public ViewPager viewPager;
    public AppCompatImageView editButton;


    @Override
    public int getLayoutId() {
        return R.layout.govern_gragment_home;
    }

    @Override
    public void initView() {
        // Top padding equal to the status bar height moves the title bar content below the status
        // bar.
        contentView.findViewById(R.id.mTitleBar).setPadding(0, StatusBarUtils.getStatusBarHeight(mActivity), 0, 0);
        editButton = contentView.findViewById(R.id.g_f_home_title_edit);
        tabLayout = contentView.findViewById(R.id.g_tab_layout);
        viewPager = contentView.findViewById(R.id.g_view_pager);
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        titles.add(getString(R.string.goverment_personal_hall));
        fragments.add(new HomePersonFragment());
        titles.add(getString(R.string.goverment_gover_info));
        fragments.add(new HomeInfoFragment());
        titles.add(getString(R.string.goverment_gover_list));
        fragments.add(new HomeInstitutionFragment());
        // The child fragment manager is used because the pages are nested inside this fragment.
        // Titles and fragments were added in pairs, so index i of each list refers to the same
        // tab.
        adapter = new TabViewPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current page alive. With three tabs, showing the
        // middle tab keeps all three pages.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);
        //该包名的应用默认打开政务信息页
        if (mActivity.getApplicationInfo().packageName.endsWith("aydaily")) {
            // Index 1 is the government info tab, which is the second pair added above.
            viewPager.setCurrentItem(1);
        }
        editButton.setOnClickListener(v -> startActivity(new Intent(getActivity(), GovernQuestionListActivity.class)));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared RxBus instance whenever this view is destroyed.
        RxBus.getDefault().clear();
    }
}
