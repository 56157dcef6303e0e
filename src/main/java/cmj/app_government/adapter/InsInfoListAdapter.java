/*
 * Binds an institution's news list using two row layouts, chosen per item by a type delegate.
 * Items with no index image use the text-only layout (type 0), and others use the layout with a
 * rounded picture (type 1). convert switches on the holder's view type, so each branch fills only
 * the view ids that exist in its own layout.
 */
package cmj.app_government.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import cmj.app_government.R;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.util.DateUtils;
import app.util.ImageLoader;

import com.chad.library.adapter.base.util.MultiTypeDelegate;

public class InsInfoListAdapter extends BaseQuickAdapter<GetGovernInsInfoListResult, BaseViewHolder> {

    public InsInfoListAdapter(@Nullable List<GetGovernInsInfoListResult> data) {
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<GetGovernInsInfoListResult>() {
            @Override
            public int getItemType(GetGovernInsInfoListResult condensedItem) {
                // A null or empty index image gives type 0. Any other string, even a single space,
                // gives type 1.
                return (TextUtils.isEmpty(condensedItem.getIndeximg()) || condensedItem.getIndeximg().equals("")) ? 0 : 1;
            }
        });
        // Both types are registered in the constructor, because the delegate maps each type to its
        // layout before any row binds.
        getMultiTypeDelegate().registerItemType(0, R.layout.govern_item_ins_news_list_view);
        getMultiTypeDelegate().registerItemType(1, R.layout.govern_item_ins_news_list_icon_view);
    }

    @Override
    public void convert(BaseViewHolder helper, GetGovernInsInfoListResult item) {
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.g_i_ins_news_title, item.getTitle());
                helper.setText(R.id.g_i_ins_news_date, DateUtils.getRelativeTime(item.getCreatetime()));
                break;
            case 1:
                helper.setText(R.id.g_i_ins_news_icon_title, item.getTitle());
                helper.setText(R.id.g_i_ins_news_icon_date, DateUtils.getRelativeTime(item.getCreatetime()));
                ImageLoader.loadRoundedWithType(mContext, item.getIndeximg(), helper.getView(R.id.g_i_ins_news_icon_img), ImageLoader.PlaceholderType.XINWENLIEBIAO, 6);
                break;
            // The delegate only returns 0 or 1, so this branch is never reached with data to bind.
            default:
                break;
        }

    }
}
