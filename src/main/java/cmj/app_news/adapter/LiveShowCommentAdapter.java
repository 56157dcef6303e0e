/*
 * Binds live-show comments as single text lines of the form "name:content". The no-argument
 * constructor uses the default layout, and any other layout passed in must contain an mContent
 * view.
 */
package cmj.app_news.adapter;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetLiveDiscussResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 直播详情中评论列表的适配
 */

public class LiveShowCommentAdapter extends BaseQuickAdapter<GetLiveDiscussResult, BaseViewHolder> {

    public LiveShowCommentAdapter() {
        this(R.layout.news_layout_live_show_comment_item);
    }

    public LiveShowCommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, GetLiveDiscussResult item) {
        // Null values appear as the text "null" through string concatenation.
        helper.setText(R.id.mContent, item.getLocke() + ":" + item.getSpeakcontent());
    }
}
