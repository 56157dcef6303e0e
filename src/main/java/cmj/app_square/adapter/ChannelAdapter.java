/*
 * Binds channel results into rows that each show an icon and a title. Spacing is set per item, so
 * the first item's left side and the last item's right side get the wider edge margin, while inner
 * sides get the item margin.
 */
package cmj.app_square.adapter;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetChannelResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.util.ImageLoader;

public class ChannelAdapter extends BaseQuickAdapter<GetChannelResult, BaseViewHolder> {

    /**
     * These are pixel values that stay zero until the first bind. convert uses itemMargin == 0 to
     * mean "not yet resolved".
     */
    public int edgeMargin,itemMargin,topMargin,bottomMargin;

    public ChannelAdapter() {
        this(R.layout.square_layout_channel_item);
    }

    public ChannelAdapter(int layoutResId) {
        super(layoutResId);
    }

    public ChannelAdapter(@Nullable List<GetChannelResult> data) {
        super(data);
    }

    public ChannelAdapter(int layoutResId, @Nullable List<GetChannelResult> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, GetChannelResult item) {
        // margins are resolved once, on the first bind
        if (itemMargin == 0){
            // getDimension returns pixels, and the int cast drops the fraction, for example 22.5dp
            // at density 2 gives 45.
            bottomMargin = (int) mContext.getResources().getDimension(R.dimen.base_dp_10);
            topMargin =  (int) mContext.getResources().getDimension(R.dimen.base_dp_13);
            itemMargin = (int) mContext.getResources().getDimension(R.dimen.base_dp_22_5);
            edgeMargin = (int) mContext.getResources().getDimension(R.dimen.base_dp_30);
        }
        // The cast needs the icon's parent in the item layout to be a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) baseViewHolder.getView(R.id.mChannelImage).getLayoutParams();
        // With three items the margins are: position 0 gets edge and item, position 1 gets item on
        // both sides, and position 2 gets item and edge. A single item gets edge on both sides,
        // because 0 < 0 is false.
        layoutParams.setMargins(baseViewHolder.getAdapterPosition() == 0 ? edgeMargin : itemMargin,
                topMargin,
                baseViewHolder.getAdapterPosition() < getData().size() - 1 ? itemMargin : edgeMargin,
                bottomMargin);
        ImageLoader.loadWithType(mContext,item.getIcon(),baseViewHolder.getView(R.id.mChannelImage),ImageLoader.PlaceholderType.SQUARE);
        baseViewHolder.setText(R.id.mChannelTitle, item.getTitle());
    }
}
