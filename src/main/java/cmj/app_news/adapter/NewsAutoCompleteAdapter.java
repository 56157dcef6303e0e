/*
 * Shows autocomplete suggestions and highlights the current keyword inside each suggestion in blue
 * through HTML.
 */
package cmj.app_news.adapter;

import android.text.Html;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetNewsAutoComplete;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class NewsAutoCompleteAdapter extends BaseQuickAdapter<GetNewsAutoComplete, BaseViewHolder> {

    public NewsAutoCompleteAdapter() {
        this(R.layout.news_layout_news_auto_complete_item);
    }

    public NewsAutoCompleteAdapter(int layoutResId) {
        super(layoutResId);
    }

    public String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void convert(BaseViewHolder helper, GetNewsAutoComplete item) {
        // With no keyword set, convert returns before setting any text on the row.
        if (keyword == null) return;
        // String.replace wraps every occurrence, so with the keyword "新闻" both matches in "新闻直播新闻"
        // are colored; a suggestion without the keyword is shown as plain text.
        if (item.getKeyword().contains(keyword)) {
            helper.setText(R.id.mName,
                    Html.fromHtml(item.getKeyword()
                            .replace(keyword, "<font color='#3377FF'>" + keyword + "</font>")));
        } else {
            helper.setText(R.id.mName, item.getKeyword());
        }
    }
}
