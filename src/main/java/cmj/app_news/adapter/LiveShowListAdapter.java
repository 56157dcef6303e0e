/*
 * Binds lives into a two-column grid showing the viewer count and the banner. It sets padding by
 * position so the gap between the columns equals the outer margins.
 */
package cmj.app_news.adapter;

import android.view.View;

import app.util.DensityUtil;
import app.util.ImageLoader;
import cmj.app_news.R;
import cmj.baselibrary.data.result.GetLiveListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Locale;

public class LiveShowListAdapter extends BaseQuickAdapter<GetLiveListResult, BaseViewHolder> {

    /**
     * Holds 10dp in pixels; 0 means it has not been computed yet, so the first bind computes it
     * once using the context.
     */
    public int spacing = 0;

    public LiveShowListAdapter() {
        this(R.layout.news_layout_live_show_list_item);
    }

    public LiveShowListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, GetLiveListResult item) {
        helper.setText(R.id.mVideoWatchNum, formatViewerCount(item.getTotalpeople()));
        if (spacing == 0)
            spacing = DensityUtil.dp2px(mContext, 10.0F);
        int absoluteAdapterPosition = helper.getAbsoluteAdapterPosition();
        View mItemLayout = helper.getView(R.id.mItemLayout);
        // With S as spacing: position 0 gets left S, top S, right S/2 and bottom S, while position
        // 3 gets left S/2, top 0, right S and bottom S. The two halves that meet between the
        // columns add up to S, and only the first two positions get top padding.
        mItemLayout.setPadding(
                absoluteAdapterPosition % 2 == 0 ? spacing : spacing / 2,
                absoluteAdapterPosition < 2 ? spacing : 0,
                absoluteAdapterPosition % 2 == 1 ? spacing : spacing / 2,
                spacing
        );
        ImageLoader.loadWithPlaceholder(mContext, item.getBannerimg(), helper.getView(R.id.mImageView), R.drawable.mr_square);
    }

    /**
     * Same rule as LiveListAdapter: 9999 gives "9999观看" and 12345 gives "1.23观看".
     */
    public final String formatViewerCount(int viewerCount) {
        if (viewerCount < 10000) {
            return viewerCount + "观看";
        } else {
            return String.format(Locale.CHINA, "%.2f", (viewerCount * 1.0 / 10000)) + "观看";
        }
    }
}
