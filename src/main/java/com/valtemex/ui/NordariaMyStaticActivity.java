/*
 * Shows one user's profile header and publishing counts, with two pages below for published and
 * deleted records. The user's details arrive as the "resultMyStatic" parcelable extra; initView
 * fills the header from it and builds both fragments with its user id, and initData creates
 * MyStaticPresenter with that same id. setPresenter stores the presenter it is given and binds it,
 * and updateNordariaMyStaticView writes the counts into the summary lines and tab labels.
 * selectTab is the single place that recolours the two tabs and their underlines and moves the
 * pager, whether a swipe, a tap or the initial setup asks for it.
 */
package com.valtemex.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.nordaria.presenter.MyStaticPresenter;
import app.util.DateUtils;
import app.util.ImageLoader;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetNordariaDetailsResult;
import cmj.baselibrary.data.result.GetNordariaMyStaticResult;

import com.valtemex.R;
import com.valtemex.ui.contract.NordariaMyStaticActivityContract;
import com.valtemex.ui.fragment.NordariaDelFragment;
import com.valtemex.ui.fragment.NordariaFabuFragment;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.support.ParameterSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * 跳转到INFOREL个人统计信息界面
 */
@RouterAnno(path = "inforelmystatic", desc = "个人综合信息页")
public class NordariaMyStaticActivity extends BaseActivity implements
    NordariaMyStaticActivityContract.View {

  public ImageView headerImage;
  public TextView nameView, countView,publishCountView, deletedCountView, reportedCountView, publishButton, deleteButton,
      publishLine , deleteLine;
  public ViewPager viewPager;
  public MyStaticPagerAdapter adapter;

  public GetNordariaDetailsResult nordariaDetails;

  public NordariaMyStaticActivityContract.Presenter presenter;

  @Override
  public int getLayoutId() {
    return R.layout.nordaria_activity_nordaria_my_static;
  }

  @Override
  public void initView() {

    // nordariaDetails stays null without extras or without this key, and the header code below
    // reads it directly, so callers must pass "resultMyStatic".
    Bundle extras = getIntent().getExtras();
    if(extras != null){
      nordariaDetails = ParameterSupport.getParcelable(extras,"resultMyStatic");
    }

    headerImage = findViewById(R.id.headerImg);
    nameView = findViewById(R.id.name);
    countView = findViewById(R.id.count);
    publishCountView = findViewById(R.id.infor1);
    deletedCountView = findViewById(R.id.infor2);
    reportedCountView = findViewById(R.id.infor3);
    publishButton = findViewById(R.id.fabu);
    deleteButton = findViewById(R.id.del);
    viewPager = findViewById(R.id.viewpager);

    publishLine = findViewById(R.id.line_1);
    deleteLine = findViewById(R.id.line_2);

    ImageLoader.loadWithTypeNoAnimate(this,nordariaDetails.headimg,headerImage, ImageLoader.PlaceholderType.USER_HEAD);
    nameView.setText(nordariaDetails.locke);
    if(nordariaDetails.applytime != null && !nordariaDetails.applytime.isEmpty()) {
      // substring(0, 8) keeps the first eight characters of the formatted text; a result shorter
      // than eight characters throws StringIndexOutOfBoundsException.
      String date = DateUtils.formatDateString(nordariaDetails.applytime, "yyyy年MM月dd'T'HH:mm:ss.SSS Z");
      countView.setText("注册时间：" + date.substring(0, 8));
    }
    adapter = new MyStaticPagerAdapter(getSupportFragmentManager());
    // Both pages are built from the same user id as the presenter, so the lists and the counts
    // describe one user.
    NordariaFabuFragment fabuFragment = NordariaFabuFragment.newInstance(nordariaDetails.userid);
    NordariaDelFragment delFragment = NordariaDelFragment.newInstance(nordariaDetails.userid);
    adapter.addFragment(fabuFragment);
    adapter.addFragment(delFragment);
    viewPager.setAdapter(adapter);
    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        selectTab(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
    deleteButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        selectTab(1);
      }
    });
    publishButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        selectTab(0);
      }
    });

    // The pager already sits on page 0, so onPageSelected does not fire here; calling selectTab
    // directly is what gives the first tab its initial highlight.
    viewPager.setCurrentItem(0);
    selectTab(0);
  }

  /**
   * Resets both tabs to black text and a transparent underline first, then highlights the chosen
   * one in nordaria_yellow and moves the pager. An index other than 0 or 1 leaves both tabs plain
   * and the page unchanged. When called from onPageSelected, the pager is already on that page, so
   * setCurrentItem does not select it again.
   */
  public void selectTab(int index) {
    publishButton.setTextColor(Color.BLACK);
    deleteButton.setTextColor(Color.BLACK);
    publishLine.setBackgroundColor(this.getResources().getColor(android.R.color.transparent));
    deleteLine.setBackgroundColor(this.getResources().getColor(android.R.color.transparent));
    if (index == 0) {
      viewPager.setCurrentItem(0);
      publishButton.setTextColor(this.getResources().getColor(R.color.nordaria_yellow));
      publishLine.setBackgroundColor(this.getResources().getColor(R.color.nordaria_yellow));
    } else if (index == 1) {
      viewPager.setCurrentItem(1);
      deleteButton.setTextColor(this.getResources().getColor(R.color.nordaria_yellow));
      deleteLine.setBackgroundColor(this.getResources().getColor(R.color.nordaria_yellow));
    }
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    new MyStaticPresenter(this , nordariaDetails.userid);
  }

  @Override
  public void setPresenter(NordariaMyStaticActivityContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.bindPresenter();
    }

    @Override
    public void updateNordariaMyStaticView(List<GetNordariaMyStaticResult> results) {
        // Only the first element is read; a null or empty list leaves the existing texts
        // untouched.
        if(results == null || results.size() == 0)return;
      // Html.fromHtml lets the count alone show in #f4a93b while the surrounding words keep the
      // view's own colour.
      publishCountView.setText(Html.fromHtml("发布<font color='#f4a93b'>"+ results.get(0).getRelasenum() +"</font>条"));
      publishButton.setText("发布记录  ("+ results.get(0).getRelasenum()+")");
      deletedCountView.setText(Html.fromHtml("<font color='#f4a93b'>"+ results.get(0).getDelnum() +"</font>条被删除"));
      deleteButton.setText("删除记录  ("+ results.get(0).getDelnum()+")");
      reportedCountView.setText(Html.fromHtml("<font color='#f4a93b'>"+ results.get(0).getReportnum() +"</font>条被投诉"));
  }

  @Override
  public View getStatueLayout(int resId) {
      return null;
  }


  /**
   * Same page list as the list screen's adapter, plus getItemPosition.
   */
  public class MyStaticPagerAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragments = new ArrayList<>();

    public MyStaticPagerAdapter(FragmentManager fm) {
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

    /**
     * POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged, so all pages
     * are rebuilt from getItem.
     */
    @Override
    public int getItemPosition(Object object) {
      return POSITION_NONE;
    }
  }
}
