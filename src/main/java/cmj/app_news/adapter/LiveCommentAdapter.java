/*
 * Binds live-discussion messages into the same row layout that article comments use, filling in
 * avatar, name, speak time and content. The support counter from that shared layout is hidden on
 * every row.
 */
package cmj.app_news.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetLiveDiscussResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.util.ImageLoader;
import app.util.DateUtils;

public class LiveCommentAdapter extends BaseQuickAdapter<GetLiveDiscussResult, BaseViewHolder> {


    public LiveCommentAdapter() {
        this(R.layout.news_layout_comment_list_item);
    }

    public LiveCommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    public LiveCommentAdapter(int layoutResId, @Nullable List<GetLiveDiscussResult> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GetLiveDiscussResult item) {

        // The avatar loads unsized and without animation, with the USER_HEAD_B placeholder.
        ImageLoader.loadWithTypeNoAnimate(mContext, item.getHeadimg(),
                helper.getView(R.id.mImageView), ImageLoader.PlaceholderType.USER_HEAD_B);

        // An empty name shows "游客".
        helper.setText(R.id.mNameTV, TextUtils.isEmpty(item.getLocke()) ? "游客" : item.getLocke());
        helper.setText(R.id.mTimeTV, DateUtils.getRelativeTime(item.getSpeaktime()));
        helper.setText(R.id.mCommentTV, item.getSpeakcontent());

        // BaseViewHolder.setVisible(false) makes the view INVISIBLE rather than GONE, so the row
        // keeps the space where the support count would be.
        helper.setVisible(R.id.mSupportNum, false);
    }
}
