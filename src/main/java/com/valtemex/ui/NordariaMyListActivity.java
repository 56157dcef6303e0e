/*
 * Shows the logged-in user's list in four swipeable pages, one per state filter, and keeps a row
 * of four radio buttons in step with the pager. initView builds one list fragment per entry of
 * tabStateIds, in array order, each with the same user id, so page i is filtered by
 * tabStateIds[i]. Swiping checks the matching radio button, and checking a button moves the pager,
 * so each control drives the other through its own listener.
 */
package com.valtemex.ui;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;

import com.valtemex.R;
import com.valtemex.ui.fragment.NordariaMyListFragment;
import com.xiaojinzi.component.anno.RouterAnno;

import java.util.ArrayList;
import java.util.List;

/**
 * INFOREL个人信息列表界面
 */
@RouterAnno(path = "inforelmylist", desc = "个人信息页")
public class NordariaMyListActivity extends BaseActivity {

  public ViewPager viewPager;
  public RadioGroup stateRadioGroup;

  public RadioButton state1 , state2 ,state3,state4;
  public MyListPagerAdapter adapter;

  //展示状态
  public int[] tabStateIds = {-1,3,2,1};

  @Override
  public int getLayoutId() {
    return R.layout.nordaria_activity_nordaria_my_list;
  }

  @Override
  public void initView() {
    viewPager = findViewById(R.id.viewpager);
    stateRadioGroup = findViewById(R.id.stateRadioGroup);
    state1 = findViewById(R.id.state1);
    state2 = findViewById(R.id.state2);
    state3 = findViewById(R.id.state3);
    state4 = findViewById(R.id.state4);
    // The logged-in user's id must be a decimal string, or Integer.valueOf throws
    // NumberFormatException. getMemberMessage() must also return a user here.
    int userid = Integer.valueOf(BaseApplication.getInstance().getMemberMessage().getUserid());
    adapter = new MyListPagerAdapter(getSupportFragmentManager());
    // Page order follows tabStateIds, so page 0 gets state -1, page 1 state 3, page 2 state 2 and
    // page 3 state 1; both listeners below map exactly these four positions.
    for (int i = 0 ; i <tabStateIds.length ; i++){
      adapter.addFragment(NordariaMyListFragment.newInstance(tabStateIds[i],userid));
    }
    viewPager.setAdapter(adapter);
    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        viewPager.setCurrentItem(position);
        // Positions map one to one onto state1..state4; checking a button in a RadioGroup also
        // fires StateRadioCheckListener, which asks for the page already shown.
        if(position == 0){
          state1.setChecked(true);
        }else if(position == 1){
          state2.setChecked(true);
        }else if(position == 2){
         state3.setChecked(true);
        }else if(position == 3){
          state4.setChecked(true);
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
    stateRadioGroup.setOnCheckedChangeListener(new StateRadioCheckListener());
  }

  @Override
  public void initData(Bundle savedInstanceState) {
  }

  /**
   * Holds the pages in the order they were added and returns the stored instance for each
   * position; null fragments passed to addFragment are dropped, so getCount only counts real
   * pages.
   */
  public class MyListPagerAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragments = new ArrayList<>();

    public MyListPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    public void addFragment(Fragment fragment) {
      if (fragment != null) {
        fragments.add(fragment);
      }
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }
  }

  /**
   * Maps each of the four radio ids to its page index; any other checked id leaves the pager where
   * it is.
   */
  public class StateRadioCheckListener implements RadioGroup.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
      if (checkedId == R.id.state1) {
        viewPager.setCurrentItem(0);
      }
      if (checkedId == R.id.state2) {
        viewPager.setCurrentItem(1);
      }
      if (checkedId == R.id.state3) {
        viewPager.setCurrentItem(2);
      }
      if (checkedId == R.id.state4) {
        viewPager.setCurrentItem(3);
      }
    }
  }

}
