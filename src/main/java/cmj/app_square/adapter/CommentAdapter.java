/*
 * Binds comment results into rows showing an avatar, author name, relative time, support count,
 * comment body and an optional quoted reply. updateSupportNum updates the support count of a row
 * already on screen without rebinding it.
 */
package cmj.app_square.adapter;

import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetCommentListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.util.DateUtils;
import app.util.ImageLoader;

public class CommentAdapter extends BaseQuickAdapter<GetCommentListResult, BaseViewHolder> {
    public CommentAdapter() {
        this(R.layout.square_layout_comment_list_item);
    }

    public CommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    public CommentAdapter(int layoutResId, @Nullable List<GetCommentListResult> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, GetCommentListResult item) {

        ImageLoader.loadWithTypeNoAnimate(mContext,item.getHeadimg(),baseViewHolder.getView(R.id.mImageView),ImageLoader.PlaceholderType.USER_HEAD_B);
        // An empty author name falls back to a fixed guest label. The reply author at the reply
        // line uses the same fallback.
        baseViewHolder.setText(R.id.mNameTV, TextUtils.isEmpty(item.getUserlocke()) ? "游客" : item.getUserlocke());
        baseViewHolder.setText(R.id.mTimeTV, DateUtils.getRelativeTime(item.getAddtime()));
        // A negative count also hides the view. Zero or negative counts leave the label text
        // empty.
        if (item.getSupport() < 0)
            baseViewHolder.setVisible(R.id.mSupportNum,false);
        baseViewHolder.setText(R.id.mSupportNum, item.getSupport() > 0 ? String.valueOf(item.getSupport()) : "");
        // The support count is registered as a child click target, so the adapter's child click
        // listener receives taps on it.
        baseViewHolder.addOnClickListener(R.id.mSupportNum);

        baseViewHolder.setText(R.id.mCommentTV, item.getBodys());

        // The reply line appears only when there is reply text. Its author prefix is rendered
        // through Html.fromHtml in a fixed colour, and the reply body is parsed as HTML too.
        if (TextUtils.isEmpty(item.getHdbodys())){
            baseViewHolder.setVisible(R.id.mReplyCommentTV,false);
        }else {
            baseViewHolder.setVisible(R.id.mReplyCommentTV,true);
            baseViewHolder.setText(R.id.mReplyCommentTV,Html.fromHtml(
                    "<font color=\"#f95f5f\">@" + (TextUtils.isEmpty(item.getHdlocke()) ? "游客":item.getHdlocke()) + ":</font>" +
                            item.getHdbodys()
            ));
        }
    }

    /**
     * findViewHolderForAdapterPosition counts header rows, so the data position is shifted by the
     * header count. If the row is off screen the holder is null and nothing changes. In that case
     * only a later bind from the bean's data can show the new count.
     */
    public void updateSupportNum(GetCommentListResult bean,int position){
        BaseViewHolder holder = (BaseViewHolder) getRecyclerView().findViewHolderForAdapterPosition(position + getHeaderLayoutCount());
        if (holder != null) {
            holder.setText(R.id.mSupportNum, String.valueOf(bean.getSupport()));
            holder.setChecked(R.id.mSupportNum,true);
        }
    }
}
