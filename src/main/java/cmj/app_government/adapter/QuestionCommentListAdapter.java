/*
 * Binds each question comment record to one row of the comment list layout, filling the avatar,
 * display name, relative time and body text from the record's getters. The list given to the
 * constructor is the adapter's backing data.
 */
package cmj.app_government.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import cmj.app_government.R;
import cmj.baselibrary.data.result.GetGovernQuestionCommentListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.util.DateUtils;
import app.util.ImageLoader;

public class QuestionCommentListAdapter extends BaseQuickAdapter<GetGovernQuestionCommentListResult, BaseViewHolder> {

    public QuestionCommentListAdapter(@Nullable List<GetGovernQuestionCommentListResult> data) {
        super(R.layout.govern_item_info_commend_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GetGovernQuestionCommentListResult item) {
        ImageLoader.loadWithType(mContext, item.getUserhdimg(), helper.getView(R.id.govern_mImageView), ImageLoader.PlaceholderType.USER_HEAD);
        // A null or empty name falls back to the fixed guest label, so the name view is never left
        // blank.
        helper.setText(R.id.govern_mNameTV, TextUtils.isEmpty(item.getUserlocke()) ? "游客" : item.getUserlocke());
        helper.setText(R.id.govern_mTimeTV, DateUtils.getRelativeTime(item.getAddtime()));
        helper.setText(R.id.govern_mCommentTV, item.getBodys());
    }
}
