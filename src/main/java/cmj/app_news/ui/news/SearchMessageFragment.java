/*
 * Shows search hot words as tags in a header above a list of past search keys, and passes any
 * tapped tag or history entry to the host through OnTagClickListener. It acts as the view of a
 * presenter: initData constructs the presenter with this view, setPresenter stores and binds it,
 * and updateSearchHistoryList and updateSearchHotWordView pull the presenter's data into the
 * adapters. The history list is reloaded on each onResume. Tapping a child view of a history row
 * asks the presenter to remove that entry.
 */
package cmj.app_news.ui.news;

import app.news.presenter.SearchMessagePresenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.SearchHistoryListAdapter;
import cmj.app_news.ui.news.contract.SearchMessageContract;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetSearchHotWordResult;
import cmj.baselibrary.weight.TagFlowLayoutCompact;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import tag.HotWordTagAdapter;

public class SearchMessageFragment extends BaseFragment implements SearchMessageContract.View {
    private TextView titleView;

    private TagFlowLayoutCompact tagLayout;

    private RecyclerView recyclerView;

    private HotWordTagAdapter hotWordAdapter;

    private SearchHistoryListAdapter historyAdapter;

    private OnTagClickListener tagClickListener;

    private SearchMessageContract.Presenter presenter;

    public SearchMessageFragment() {}

    public static SearchMessageFragment newInstance() {
        Bundle bundle = new Bundle();
        SearchMessageFragment fragment = new SearchMessageFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Reads the hot word at the tapped index from the tag layout's adapter and forwards its name,
     * then returns false. tagClickListener has to be set beforehand; the host sets it when it
     * creates the fragment.
     */
    private boolean onTagItemClick(View view, int p, TagFlowLayoutCompact tagFlowLayout) {
        GetSearchHotWordResult tag = (GetSearchHotWordResult) tagLayout.getAdapter().getItem(p);
        tagClickListener.onClick(tag.getName());

        return false;
    }

    private void onHistoryItemClick(BaseQuickAdapter adapter, View view, int p) {
        // History items are plain strings, so the item is passed on unchanged.
        tagClickListener.onClick((String) adapter.getItem(p));
    }

    private View createHeaderView() {
        // Inflated against the RecyclerView for its layout parameters but not attached;
        // addHeaderView attaches it later.
        View root = getLayoutInflater().inflate(R.layout.news_layout_search_message_header, recyclerView, false);

        titleView = root.findViewById(R.id.mTitle);
        tagLayout = root.findViewById(R.id.mTagLayout);
        tagLayout.setIsOpenSelected(false);

        tagLayout.setOnTagClickListener(this::onTagItemClick);

        hotWordAdapter = new HotWordTagAdapter(mActivity);
        tagLayout.setAdapter(hotWordAdapter);

        return root;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        tagClickListener = listener;
    }

    public interface OnTagClickListener {
        void onClick(String searchKey);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_fragment_search_message;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter is not kept here; the field is filled only through setPresenter.
        new SearchMessagePresenter(this);
    }

    @Override
    public void initView() {
        recyclerView = contentView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));

        historyAdapter = new SearchHistoryListAdapter();
        historyAdapter.openLoadAnimation(1);
        historyAdapter.bindToRecyclerView(recyclerView);
        // The header with the title and tags is added once, after the adapter is bound, so it sits
        // above the history rows.
        historyAdapter.addHeaderView(createHeaderView());
        historyAdapter.setOnItemClickListener(this::onHistoryItemClick);
        historyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A tap on a row's child view removes the entry at that adapter position through the
            // presenter.
            presenter.removeHistory(position);
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads history on every resume, so the list reflects keys saved while the fragment was
        // not resumed. This relies on the presenter already being set.
        updateSearchHistoryList();
    }

    @Override
    public Context getContexts() {
        return mActivity;
    }

    @Override
    public View getStatueLayout(int status) {
        return null;
    }

    @Override
    public void setPresenter(SearchMessageContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateSearchHistoryList() {
        List<String> history = presenter.getSearchHistoryData();
        // The presenter's list replaces the adapter data as a whole.
        historyAdapter.setNewData(history);
    }

    @Override
    public void updateSearchHotWordView() {
        hotWordAdapter.setData(presenter.getSearchHotWordData());
        // The tag layout is notified after its adapter data changes so that it rebuilds its tags.
        tagLayout.notifyDataChanged();
    }
}
