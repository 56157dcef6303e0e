/*
 * Binds each comment to a row with the commenter's avatar, name, relative post time and body text.
 */
package cmj.app_government.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import cmj.app_government.R;
import cmj.baselibrary.data.result.GetGovernCommentListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.util.DateUtils;
import app.util.ImageLoader;

public class InfoCommendListAdapter extends BaseQuickAdapter<GetGovernCommentListResult, BaseViewHolder> {

    public InfoCommendListAdapter(@Nullable List<GetGovernCommentListResult> data) {
        super(R.layout.govern_item_info_commend_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GetGovernCommentListResult item) {
        // The avatar loads without animation and uses the user-head placeholder type.
        ImageLoader.loadWithTypeNoAnimate(mContext, item.getUserhdimg(), helper.getView(R.id.govern_mImageView), ImageLoader.PlaceholderType.USER_HEAD);
        // TextUtils.isEmpty treats null and "" the same way, so either one shows the guest label
        // instead of a name.
        helper.setText(R.id.govern_mNameTV, TextUtils.isEmpty(item.getUserlocke()) ? "游客" : item.getUserlocke());
        helper.setText(R.id.govern_mTimeTV, DateUtils.getRelativeTime(item.getAddtime()));
        helper.setText(R.id.govern_mCommentTV, item.getBodys());

    }
}
