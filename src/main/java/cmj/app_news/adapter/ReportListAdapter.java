/*
 * Binds report rows: a title with the search keyword highlighted, the relative add time followed
 * by the clue type, and a thumbnail on type 1 rows. setKeyword changes the highlighting from the
 * next bind onward.
 */
package cmj.app_news.adapter;

import android.text.Html;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetReportListResult;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.util.DateUtils;
import app.util.ImageLoader;

public class ReportListAdapter extends BaseMultiItemQuickAdapter<GetReportListResult, BaseViewHolder> {

    public String keyword;

    public ReportListAdapter(List<GetReportListResult> data) {
        super(data);
        addItemType(0, R.layout.news_layout_report_item0);
        addItemType(1, R.layout.news_layout_report_item1);
    }

    @Override
    public void convert(BaseViewHolder helper, GetReportListResult item) {
        // Each occurrence of the keyword is wrapped in a red font tag and rendered as HTML. A null
        // keyword or no match shows the plain title. getTitle must not be null while a keyword is
        // set.
        if (keyword != null && item.getTitle().contains(keyword)) {
            helper.setText(R.id.title, Html.fromHtml(item.getTitle().replace(keyword, "<font color=\"#f95f5f\">" + keyword + "</font>")));
        } else {
            helper.setText(R.id.title, item.getTitle());
        }
        // The clue type is added after " | " only when it is non-empty.
        helper.setText(R.id.type, DateUtils.getRelativeTime(item.getAddtime()) + ((item.getCluetype() != null && item.getCluetype().length() > 0) ? (" | " + item.getCluetype()) : ""));
        // The type 0 layout has no image to load.
        if (helper.getItemViewType() == 1) {
            ImageLoader.loadWithType(mContext, item.getListimg(), helper.getView(R.id.image), ImageLoader.PlaceholderType.XINWENLIEBIAO);
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
