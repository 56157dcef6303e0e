/*
 * Hosts the news tabs: a ViewPager and SlidingTabLayout whose pages come from the presenter's
 * column list or from the user's saved list. initData creates NewsColumnPresenter. setPresenter
 * calls bindPresenter, and the error and empty retry taps call it again. updateNewsColumn shows
 * the content and builds the pager. The channel editor opens with request code 4099, and
 * onActivityResult rebuilds the pager from CacheKeys.USER_COLUMN_LIST.
 */
package cmj.app_news.ui.news;

import app.news.presenter.NewsColumnPresenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cmj.app_news.R;
import cmj.app_news.adapter.NewsViewPagerAdapter;
import cmj.app_news.ui.news.contract.NewsFragmentContract;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNextcolumnListResult;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.xiaojinzi.component.anno.FragmentAnno;
import com.xiaojinzi.component.impl.Router;

import java.util.List;

import constants.CacheKeys;

import app.util.SecurePrefs;
import app.util.StatusBarUtils2;

import json.JsonUtils;

@FragmentAnno("NEWS_FRAGMENT")
public class NewsFragment extends BaseFragment implements NewsFragmentContract.View {

    private ViewPager mViewPager;
    private SlidingTabLayout tabLayout;
    private NewsViewPagerAdapter mAdapter;
    private NewsFragmentContract.Presenter mPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.news_fragment_news;
    }

    @Override
    public View getStatueLayout(int actionCode) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        new NewsColumnPresenter(this);

    }

    @Override
    public void initView() {
        View titleBar=contentView.findViewById(R.id.mTitleBar);
        // Pads the title bar by the status bar height so it sits below the status bar.
        titleBar.setPadding(0, StatusBarUtils2.getStatusBarHeight(mActivity),0,0);
        mViewPager = contentView.findViewById(R.id.viewpager);
        tabLayout = contentView.findViewById(R.id.tabLayout);
        ((TextView)contentView.findViewById(R.id.mSearchBtn)).setOnClickListener(view -> Router.with(this).host("news").path("allsearch").forward());
        ((ImageButton)contentView.findViewById(R.id.mMineButton)).setOnClickListener(view->goToMineActivity());
        contentView.findViewById(R.id.mNewsTypeEditor).setOnClickListener(v -> {
            Intent intent=new Intent(mActivity, ChannelTagActivity.class);
            // Started from the hosting activity with request code 4099, matching the result
            // ChannelTagActivity sets.
            mActivity.startActivityForResult(intent, 4099);
        });
        initStatusLayout(contentView.findViewById(R.id.contentLayout),0, null, new OnStatusChildClickListener() {
            @Override
            public void onErrorChildClick(View view) {
                // Retrying from the error or empty page binds the presenter again.
                mPresenter.bindPresenter();
            }

            @Override
            public void onEmptyChildClick(View view) {
                mPresenter.bindPresenter();
            }

            @Override
            public void onCustomerChildClick(View view) {

            }
        });
        showLoadingState();
    }

    private void goToMineActivity() {
        Router.with(this).host("mine").path("mine_activity").forward();
    }

    @Override
    public void setPresenter(NewsFragmentContract.Presenter presenter) {
        this.mPresenter=presenter;
        this.mPresenter.bindPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any request and result code and rereads the saved list.
        List<GetNextcolumnListResult> results=JsonUtils.fromJson(SecurePrefs.getDefault().getString(CacheKeys.USER_COLUMN_LIST),GetNextcolumnListResult.class);
        if (results!=null&&mAdapter!=null){//避免空指针异常
            // A fresh adapter, as in updateNewsColumn: the old one keeps its created pages in
            // place, so they would no longer match the new titles.
            mAdapter=new NewsViewPagerAdapter(getChildFragmentManager());
            mViewPager.setAdapter(mAdapter);
            // In both rebuilds the data is set before the tab layout is linked to the pager.
            mAdapter.setData(results);
            tabLayout.setViewPager(mViewPager);
        }
    }

    @Override
    public void updateNewsColumn(){
        showSuccessLayout();
        // Each update builds a new adapter rather than refilling the old one.
        mAdapter=new NewsViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mAdapter.setData(mPresenter.getNewsColumnList());
        tabLayout.setViewPager(mViewPager);
    }
}
