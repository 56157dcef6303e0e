/*
 * Binds follow-up report entries into a simple row of reporter name, relative time and body text.
 */
package cmj.app_news.adapter;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetReportDetailsResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.util.DateUtils;

public class FollowReportAdapter extends BaseQuickAdapter<GetReportDetailsResult.FollowreportBean, BaseViewHolder> {

    public FollowReportAdapter() {
        this(R.layout.news_layout_report_follow_item);
    }

    public FollowReportAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder holder, GetReportDetailsResult.FollowreportBean item) {
        holder.setText(R.id.mName, item.getReportername());
        // The add time passes through DateUtils.getRelativeTime rather than being shown raw.
        holder.setText(R.id.mTime, DateUtils.getRelativeTime(item.getAddtime()));
        holder.setText(R.id.mContent, item.getBodys());
    }
}
