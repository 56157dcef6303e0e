/*
 * Binds each activity result into a list row, showing its image with the news placeholder, its
 * name, its state text and a date range line.
 */
package cmj.app_square.adapter;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetActiveResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.util.DateUtils;
import app.util.ImageLoader;

public class ActiveListAdapter extends BaseQuickAdapter<GetActiveResult, BaseViewHolder> {

    public ActiveListAdapter() {
        this(R.layout.square_layout_active_list_item);
    }

    public ActiveListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, GetActiveResult item) {
        ImageLoader.loadWithType(mContext, item.getImg(), baseViewHolder.getView(R.id.mLiveImageView), ImageLoader.PlaceholderType.XINWENDATU);
        baseViewHolder.setText(R.id.mNameTV, item.getName());
        baseViewHolder.setText(R.id.mStateTV, item.getActivestate());
        // The begin and end times are each formatted as yyyy.MM.dd and joined with a hyphen after
        // a fixed label.
        baseViewHolder.setText(R.id.mTimeTV, "活动时间: " + DateUtils.formatDateString(item.getBegintime(),"yyyy.MM.dd") + "-" + DateUtils.formatDateString(item.getEndtime(),"yyyy.MM.dd"));
    }
}
