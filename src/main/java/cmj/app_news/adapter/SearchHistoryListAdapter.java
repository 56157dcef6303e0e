/*
 * Lists past search terms as one text row each, with a delete button whose taps go to the
 * adapter's child-click listener.
 */
package cmj.app_news.adapter;

import androidx.annotation.Nullable;

import cmj.app_news.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchHistoryListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchHistoryListAdapter() {
        this(R.layout.news_layout_search_history_list_item);
    }

    public SearchHistoryListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public SearchHistoryListAdapter(@Nullable List<String> data) {
        super(data);
    }

    public SearchHistoryListAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.mTitle, item);
        // Registers mDelet so its taps reach the OnItemChildClickListener instead of firing a row
        // click.
        helper.addOnClickListener(R.id.mDelet);
    }
}
