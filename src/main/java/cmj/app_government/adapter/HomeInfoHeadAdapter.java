/*
 * Binds each institution to a header card with an icon using a square placeholder, its name and
 * its subscription count. Taps on the add button go to the adapter's item-child click listener.
 */
package cmj.app_government.adapter;

import androidx.annotation.Nullable;

import cmj.app_government.R;
import cmj.baselibrary.data.result.GetGovernInsResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.util.ImageLoader;

public class HomeInfoHeadAdapter extends BaseQuickAdapter<GetGovernInsResult, BaseViewHolder> {

    public HomeInfoHeadAdapter(@Nullable List<GetGovernInsResult> data) {
        super(R.layout.govern_item_info_head_view, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GetGovernInsResult item) {
        ImageLoader.loadWithType(mContext, item.getIcon(), helper.getView(R.id.g_i_info_h_icon), ImageLoader.PlaceholderType.SQUARE);
        helper.setText(R.id.g_i_info_h_name, item.getAyname());
        helper.setText(R.id.g_i_info_h_num, "订阅量：" + item.getOrdernum());
        helper.addOnClickListener(R.id.g_i_info_h_add);
    }
}
