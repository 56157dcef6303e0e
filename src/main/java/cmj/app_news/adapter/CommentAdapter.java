/*
 * Binds comment rows showing avatar, name, relative time, support count, body and an optional
 * quoted reply. The avatar pixel size is computed once and cached in avatarSize. The support count
 * view is set as checked when the comment is supported, and its clicks reach the adapter's
 * child-click listener.
 */
package cmj.app_news.adapter;

import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetCommentListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.util.DensityUtil;
import app.util.ImageLoader;
import app.util.DateUtils;

public class CommentAdapter extends BaseQuickAdapter<GetCommentListResult, BaseViewHolder> {

    /**
     * Avatar size in pixels. It stays 0 until the first bind computes it.
     */
    public int avatarSize;

    public CommentAdapter() {
        this(R.layout.news_layout_comment_list_item);
    }

    public CommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    public CommentAdapter(int layoutResId, @Nullable List<GetCommentListResult> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GetCommentListResult item) {
        // Computed on the first bind from the 30dp dimension and reused afterwards. A result of 0
        // or less leaves the field unset, so the next bind retries.
        if (avatarSize <= 0) {
            avatarSize = DensityUtil.convertSize(mContext,
                    mContext.getResources().getDimension(R.dimen.base_dp_30));
        }

        // With a valid size the image is requested at that size. Otherwise it falls back to an
        // unsized load without animation.
        if (avatarSize > 0) {
            ImageLoader.loadWithTypeSized(mContext, item.getHeadimg(),
                    helper.getView(R.id.mImageView),
                    ImageLoader.PlaceholderType.USER_HEAD_B, avatarSize);
        } else {
            ImageLoader.loadWithTypeNoAnimate(mContext, item.getHeadimg(),
                    helper.getView(R.id.mImageView), ImageLoader.PlaceholderType.USER_HEAD_B);
        }

        // An empty name falls back to "游客".
        helper.setText(R.id.mNameTV, TextUtils.isEmpty(item.getUserlocke()) ? "游客" : item.getUserlocke());
        helper.setText(R.id.mTimeTV, DateUtils.getRelativeTime(item.getAddtime()));
        // A count of 0 or below shows as an empty string instead of "0".
        helper.setText(R.id.mSupportNum, item.getSupport() > 0 ? String.valueOf(item.getSupport()) : "");
        helper.setText(R.id.mCommentTV, item.getBodys());
        // With BaseViewHolder.setGone, false hides the reply line as GONE and true shows it, so a
        // row without a reply takes no space for it.
        if (TextUtils.isEmpty(item.getHdbodys())) {
            helper.setGone(R.id.mReplyCommentTV, false);
        } else {
            helper.setGone(R.id.mReplyCommentTV, true);
            // Wraps the replied-to name in a font tag colored #f95f5f, so "@name:" appears in red,
            // followed by the reply text in the default color.
            helper.setText(R.id.mReplyCommentTV, Html.fromHtml("<font " +
                    "color=\"#f95f5f\">" +
                    "@" + (TextUtils.isEmpty(item.getHdlocke()) ? "游客" : item.getHdlocke()) + ":</font>" + item.getHdbodys()));
        }

        helper.setChecked(R.id.mSupportNum, item.isSupport());

        // Supported comments show the count in blue; all others show it in light gray.
        helper.setTextColor(R.id.mSupportNum,
                item.isSupport() ?
                        mContext.getResources().getColor(R.color.base_blue) :
                        mContext.getResources().getColor(R.color.base_title_lightGray));

        // Registers the support view so taps on it go to the adapter's item-child click listener
        // instead of the row click.
        helper.addOnClickListener(R.id.mSupportNum);
    }
}
