/*
 * Binds topic list rows with a cover image, the title, and a line showing the discussion count and
 * the creator's name. The no-argument constructor supplies the topic row layout. The other
 * constructors pass their layout and data straight to the base adapter.
 */
package cmj.app_square.adapter;

import androidx.annotation.Nullable;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetShowTopicListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.util.ImageLoader;

public class ShowTopicAdapter extends BaseQuickAdapter<GetShowTopicListResult, BaseViewHolder> {

    public ShowTopicAdapter() {
        this(R.layout.square_layout_show_topic_item);
    }

    public ShowTopicAdapter(@Nullable List<GetShowTopicListResult> data) {
        super(data);
    }

    public ShowTopicAdapter(int layoutResId, @Nullable List<GetShowTopicListResult> data) {
        super(layoutResId, data);
    }

    public ShowTopicAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, GetShowTopicListResult item) {
        ImageLoader.loadWithType(mContext, item.getImages(), helper.getView(R.id.mImageView), ImageLoader.PlaceholderType.SQUARE);
        helper.setText(R.id.mTitle, item.getTitle());
        // For example, a discussion count of 12 and the user "abc" give "讨论：12  创建：abc".
        helper.setText(R.id.mMsg, "讨论：" + item.getDiscusscount() + "  创建：" + item.getUsername());
    }
}
