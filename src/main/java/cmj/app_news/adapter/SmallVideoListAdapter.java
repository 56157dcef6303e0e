/*
 * Binds video cards in two columns, each showing its title and main image with a square
 * placeholder, with padding set by the card's column and row.
 */
package cmj.app_news.adapter;

import android.view.View;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetVideoListDataResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.util.DensityUtil;
import app.util.ImageLoader;

public class SmallVideoListAdapter extends BaseQuickAdapter<GetVideoListDataResult, BaseViewHolder> {

    /**
     * Zero means not yet worked out; the first bind converts 10dp to pixels and stores it.
     */
    public int itemPadding = 0;

    public SmallVideoListAdapter() {
        this(R.layout.news_layout_small_video_list_item);
    }

    public SmallVideoListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, GetVideoListDataResult item) {
        baseViewHolder.setText(R.id.mVideoTitle, item.getTitle());
        if (itemPadding == 0) {
            itemPadding = DensityUtil.dp2px(mContext, 10);
        }
        int position = baseViewHolder.getAbsoluteAdapterPosition();
        View mItemLayout = baseViewHolder.getView(R.id.mItemLayout);
        // Even positions get full left and half right padding, odd positions half left and full
        // right, so two neighbours share one full gap. The first two positions get full top
        // padding, and bottom padding is always full. Example: position 3 gets half left, no top,
        // full right and full bottom.
        mItemLayout.setPadding(position % 2 == 0 ? itemPadding : itemPadding / 2, position < 2 ? itemPadding : 0, position % 2 == 1 ? itemPadding : itemPadding / 2, itemPadding);
        ImageLoader.loadWithPlaceholder(mContext, item.getMainimg(), baseViewHolder.getView(R.id.mImageView), R.drawable.mr_square);
    }
}
