/*
 * Binds topic grid cells, each showing the topic image and its title. The no-argument constructor
 * supplies the grid cell layout, and the others pass their arguments to the base adapter.
 */
package cmj.app_square.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetShowTopicListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.util.ImageLoader;

public class ShowTopicGridAdapter extends BaseQuickAdapter<GetShowTopicListResult, BaseViewHolder> {

    public ShowTopicGridAdapter() {
        this(R.layout.square_layout_show_topic_grid_item);
    }

    public ShowTopicGridAdapter(@Nullable List<GetShowTopicListResult> data) {
        super(data);
    }

    public ShowTopicGridAdapter(int layoutResId, @Nullable List<GetShowTopicListResult> data) {
        super(layoutResId, data);
    }

    public ShowTopicGridAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, GetShowTopicListResult item) {
        ImageView view = helper.getView(R.id.mImageView);
        // Loads the image without animation and uses the MR_CRICLE placeholder type while it
        // loads.
        ImageLoader.loadWithTypeNoAnimate(mContext,item.getImages(),view,ImageLoader.PlaceholderType.MR_CRICLE);
        helper.setText(R.id.mTextView, item.getTitle());
    }
}
