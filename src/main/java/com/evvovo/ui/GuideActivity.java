/*
 * Full-screen onboarding pager over three drawables, with the back key ignored so the guide can
 * only be left through the last page's button. Each page receives its image resource id under
 * CacheKeys.IMAGE_RES. Every page but the last is a GuideFragment; the last is a
 * GuideSpecialFragment.
 */
package com.evvovo.ui;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cmj.baselibrary.common.BaseActivity;

import com.evvovo.R;

import constants.CacheKeys;

import java.util.Arrays;
import java.util.List;

public class GuideActivity extends BaseActivity {

    public List<Integer> guideImages = Arrays.asList(R.drawable.guide_01,R.drawable.guide_02,R.drawable.guide_03);
    public ViewPager viewPager;

    @Override
    public int getLayoutId() {
        // Set here because getLayoutId runs before the layout is applied, so the window is already
        // full screen when the pager appears.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.app_activity_guide;
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.mViewPager);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        GuidePagerAdapter adapter = new GuidePagerAdapter( getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }

    public class GuidePagerAdapter extends FragmentStatePagerAdapter {
        public GuidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return guideImages.size();
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putInt(CacheKeys.IMAGE_RES,guideImages.get(position));
            Fragment fragment = null;
            // With three images, positions 0 and 1 get GuideFragment and position 2 gets
            // GuideSpecialFragment; because getCount comes from the list size, adding an image
            // moves the special page to the new end.
            if (position != getCount() - 1){
                 fragment = new GuideFragment();
                 fragment.setArguments(bundle);
                 return fragment;
            }
            else {
                 fragment = new GuideSpecialFragment();
                 fragment.setArguments(bundle);
                 return fragment;
            }
        }
    }
}
