/*
 * Binds each news item to a feed row. The row holds an optional icon, a section header, name,
 * title, institution, relative date, an optional rounded cover image and a subscribe toggle.
 */
package cmj.app_government.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cmj.app_government.R;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.util.DateUtils;
import app.util.ImageLoader;

public class HomeInfoListAdapter extends BaseQuickAdapter<GetGovernInsInfoListResult, BaseViewHolder> {

    public HomeInfoListAdapter(@Nullable List<GetGovernInsInfoListResult> data) {
        super(R.layout.govern_item_info_one_view, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GetGovernInsInfoListResult item) {
        // The icon loads only when it is non-null and contains no comma. Otherwise no load is
        // started for this row and the icon view is cleared.
        if (item.getIcon() != null && !item.getIcon().contains(",")) {
            ImageLoader.loadWithTypeNoAnimate(mContext, item.getIcon(), helper.getView(R.id.g_i_info_one_icon), ImageLoader.PlaceholderType.USER_HEAD);
        } else {
            ((ImageView) helper.getView(R.id.g_i_info_one_icon)).setImageDrawable(null);
        }
        // setGone(id, true) makes the view visible, so the header appears only on rows where
        // isFirstItem() is true, and its text shows the recommended or the subscribed label.
        helper.setGone(R.id.g_i_info_one_top, item.isFirstItem());
        helper.setText(R.id.g_i_info_one_top, item.isRecommendItem() ? "精选资讯" : "订阅资讯");
        // getAgname() fills both the name view and the institution view.
        helper.setText(R.id.g_i_info_one_name, item.getAgname()).setText(R.id.g_i_info_one_title, item.getTitle()).setText(R.id.g_i_info_one_institution, item.getAgname()).setText(R.id.g_i_info_one_date, DateUtils.getRelativeTime(item.getCreatetime()));
        // An index image that is null or 8 characters or shorter hides the cover. For example, a
        // 20-character URL shows the cover and loads it rounded with a value of 6.
        if (item.getIndeximg() != null && item.getIndeximg().length() > 8) {
            helper.setGone(R.id.g_i_info_one_img, true);
            ImageLoader.loadRoundedWithType(mContext, item.getIndeximg(), helper.getView(R.id.g_i_info_one_img), ImageLoader.PlaceholderType.XINWENLIEBIAO, 6);
        } else {
            helper.setGone(R.id.g_i_info_one_img, false);
        }
        // An isorder of 1 hides add and shows already, and any other value does the reverse; both
        // states are set because rows are recycled.
        if (item.getIsorder() == 1) {
            helper.setGone(R.id.g_i_info_one_add, false).setGone(R.id.g_i_info_one_already, true);
        } else {
            helper.setGone(R.id.g_i_info_one_add, true).setGone(R.id.g_i_info_one_already, false);
        }

        // Both buttons are always registered, but only the visible one can receive a tap.
        helper.addOnClickListener(R.id.g_i_info_one_add).addOnClickListener(R.id.g_i_info_one_already);
    }
}
