/*
 * The search prompt page. It shows a RecyclerView whose header holds a title and a flow of
 * hot-word tags, and whose rows are past searches. A SearchMessagePresenter created in initData
 * supplies both lists and calls back updateSearchHistoryList and updateSearchHotWordView. Tapping
 * a history row or a hot-word tag passes the keyword to the OnTagClickListener the host activity
 * set. Tapping a view inside a row asks the presenter to remove that entry, and the history list
 * reloads on every onResume.
 */
package cmj.app_news.ui.report;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import report.presenter.SearchMessagePresenter;

import cmj.app_news.R;
import cmj.app_news.adapter.SearchHistoryListAdapter;
import cmj.app_news.ui.report.contract.SearchMessageContract;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetReportSearchHotWordResult;
import cmj.baselibrary.weight.TagFlowLayoutCompact;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import tag.HotWordTagAdapter;

public class SearchMessageFragment extends BaseFragment implements SearchMessageContract.View {

    public TextView titleView;

    public RecyclerView recyclerView;
    /**
     * 搜索历史
     */
    public SearchHistoryListAdapter historyAdapter;

    public SearchMessageContract.Presenter presenter;
    /**
     * Set by SearchActivity. Both tap handlers call it directly, so it must be set before the user
     * can tap.
     */
    public OnTagClickListener tagClickListener;

    @Override
    public void setPresenter(SearchMessageContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    public static SearchMessageFragment newInstance() {
        Bundle bundle = new Bundle();
        final SearchMessageFragment fragment = new SearchMessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_fragment_search_message;
    }

    @Override
    public View getStatueLayout(int requestCode) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new SearchMessagePresenter(this);
    }

    /**
     * The header is added after bindToRecyclerView. Row taps send the item's string to
     * tagClickListener, and child-view taps remove that position through the presenter.
     */
    @Override
    public void initView() {
        recyclerView = contentView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        historyAdapter = new SearchHistoryListAdapter();
        historyAdapter.openLoadAnimation(1);
        historyAdapter.bindToRecyclerView(recyclerView);
        historyAdapter.addHeaderView(createHeaderView());
        historyAdapter.setOnItemClickListener(this::onHistoryItemClick);
        historyAdapter.setOnItemChildClickListener(((adapter, view, position) -> presenter.removeHistory(position)));
    }

    public TagFlowLayoutCompact tagLayout;
    public HotWordTagAdapter hotWordAdapter;

    private boolean onHotTagClick(View view, int position, TagFlowLayoutCompact parent) {
        // Takes the hot-word item at that position from the tag layout's adapter, forwards its
        // searchkey, and returns false.
        tagClickListener.onClick(((GetReportSearchHotWordResult) tagLayout.getAdapter().getItem(position)).getSearchkey());
        return false;
    }

    /**
     * Inflated against recyclerView without attaching it. titleView and tagLayout are kept in
     * fields, and the tag layout gets a HotWordTagAdapter that updateSearchHotWordView fills
     * later.
     */
    public final View createHeaderView() {
        View view = getLayoutInflater().inflate(R.layout.news_layout_search_message_header, recyclerView, false);
        titleView = view.findViewById(R.id.mTitle);
        tagLayout = view.findViewById(R.id.mTagLayout);
        tagLayout.setIsOpenSelected(false);
        tagLayout.setOnTagClickListener(this::onHotTagClick);
        hotWordAdapter = new HotWordTagAdapter(mActivity);
        tagLayout.setAdapter(hotWordAdapter);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        updateSearchHistoryList();
    }

    private void onHistoryItemClick(BaseQuickAdapter adapter, View view, int position) {
        tagClickListener.onClick((String) adapter.getItem(position));
    }


    @Override
    public void updateSearchHistoryList() {
        List<String> data = presenter.getSearchHistoryData();
        historyAdapter.setNewData(data);
    }

    @Override
    public void updateSearchHotWordView() {
        hotWordAdapter.setData(presenter.getSearchHotWordData());
        tagLayout.notifyDataChanged();
    }

    public interface OnTagClickListener {
        void onClick(String tag);
    }

    /**
     * 设置标签点击监听器
     */
    public void setOnTagClickListener(OnTagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    @Override
    public Context getContexts() {
        return mActivity;
    }
}
