/*
 * Renders the cards of a special-topic row's horizontal list, showing only each card's thumbnail.
 * Each card's padding depends on its position, which gives 15dp at both outer ends of the list and
 * 5dp between neighbouring cards.
 */
package cmj.app_news.adapter;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetNewsListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.util.DensityUtil;
import app.util.ImageLoader;

public class NewsListInnerSpecialAdapter extends BaseQuickAdapter<GetNewsListResult, BaseViewHolder> {

    public NewsListInnerSpecialAdapter() {
        this(R.layout.news_layout_news_special_inner_item);
    }

    public NewsListInnerSpecialAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, GetNewsListResult item) {
        // With a single card, only this first branch runs, giving 15dp on the left and 2.5dp on
        // the right. Middle cards get 2.5dp on each side, which adds up to a 5dp gap between
        // neighbours.
        if (helper.getLayoutPosition() == 0) {
            helper.itemView.setPadding(DensityUtil.dp2px(mContext, 15), 0, DensityUtil.dp2px(mContext, 2.5f), 0);
        } else if (helper.getLayoutPosition() == mData.size() - 1) {
            helper.itemView.setPadding(DensityUtil.dp2px(mContext, 2.5f), 0, DensityUtil.dp2px(mContext, 15), 0);
        } else {
            helper.itemView.setPadding(DensityUtil.dp2px(mContext, 2.5f), 0, DensityUtil.dp2px(mContext, 2.5f), 0);
        }
        ImageLoader.loadWithType(mContext, item.breviaryimges, helper.getView(R.id.mImageView), ImageLoader.PlaceholderType.ZHUANTI);
    }
}
