/*
 * Shows autocomplete suggestions for a typed key in a list with pull-to-refresh turned off, and
 * reports the keyword of a tapped item through OnItemClickListener. The host creates it with
 * newInstance, which puts the key and list in the arguments bundle, and later pushes new results
 * with updateData. initView creates the adapter that updateData and initData use, so it has to run
 * before either of them.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.NewsAutoCompleteAdapter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNewsAutoComplete;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import java.util.ArrayList;

public class SearchAutoCompleteFragment extends BaseFragment {

    /**
     * Each key names the same value in the arguments bundle and in the saved state bundle that
     * initData reads.
     */
    private final static String KEY_SEARCH_KEYWORD = "SEARCH_KEY";
    private final static String KEY_AUTO_DATA = "AUTO_DATA";

    private NewsAutoCompleteAdapter adapter;

    private OnItemClickListener itemClickListener;

    public SearchAutoCompleteFragment() {}

    public static SearchAutoCompleteFragment newInstance(String searchKey, ArrayList<GetNewsAutoComplete> data) {
        Bundle args = new Bundle();
        args.putString(KEY_SEARCH_KEYWORD, searchKey);
        args.putParcelableArrayList(KEY_AUTO_DATA, data);
        SearchAutoCompleteFragment fragment = new SearchAutoCompleteFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Sets the keyword on the adapter before the list, then replaces the previous list with the
     * new one.
     */
    public void updateData(String searchKey, ArrayList<GetNewsAutoComplete> data) {
        adapter.setKeyword(searchKey);
        adapter.setNewData(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // When a saved state bundle is present, the keyword and list are restored from it and item
        // clicks forward the item's keyword. An item that comes back null is ignored.
        if(savedInstanceState != null) {
            adapter.setKeyword(savedInstanceState.getString(KEY_SEARCH_KEYWORD));
            adapter.setNewData(savedInstanceState.getParcelableArrayList(KEY_AUTO_DATA));
            adapter.setOnItemClickListener((adapter, view, position) -> {
                GetNewsAutoComplete item = (GetNewsAutoComplete) adapter.getItem(position);
                if(item != null) {
                    itemClickListener.onClick(item.getKeyword());
                }
            });
        }
    }

    @Override
    public void initView() {
        RefreshLayout refreshLayout = contentView.findViewById(R.id.mRefreshLayout);
        // The shared list layout contains a refresh layout; refreshing is switched off here
        // because suggestions are only replaced through updateData.
        refreshLayout.setDisableRefresh(true);
        RecyclerView recyclerView = contentView.findViewById(R.id.mRecyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        adapter = new NewsAutoCompleteAdapter();
        adapter.bindToRecyclerView(recyclerView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(String searchKey);
    }
}
