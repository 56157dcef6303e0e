/*
 * Binds each institution result to a row that shows its name, subscription count and icon. The
 * displayMode chosen at construction decides whether the row offers subscribe controls.
 */
package cmj.app_government.adapter;

import androidx.annotation.Nullable;

import cmj.app_government.R;
import cmj.baselibrary.data.result.GetGovernInsResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.util.ImageLoader;

public class AllInsListAdapter extends BaseQuickAdapter<GetGovernInsResult, BaseViewHolder> {
    /**
     * Mode 1 hides both the already-subscribed view and the add view and registers no clicks on
     * them. Any other mode shows exactly one of the two.
     */
    public int displayMode;

    public AllInsListAdapter(@Nullable List<GetGovernInsResult> data, int type) {
        super(R.layout.govern_item_all_ins_view, data);
        displayMode = type;
    }

    @Override
    public void convert(BaseViewHolder helper, GetGovernInsResult item) {
        helper.setText(R.id.g_item_all_ins_name, item.getAyname());
        helper.setText(R.id.g_item_all_ins_num, "订阅量：" + item.getOrdernum());
        if (displayMode == 1) {
            helper.setVisible(R.id.g_item_all_ins_already, false).setVisible(R.id.g_item_all_ins_add, false);
        } else {
            // An isorder of 1 shows the already view. Any other value, including 0, shows the add
            // button instead.
            helper.setVisible(R.id.g_item_all_ins_already, item.getIsorder() == 1).setVisible(R.id.g_item_all_ins_add, item.getIsorder() != 1);
        }

        ImageLoader.loadWithType(mContext, item.getIcon(), helper.getView(R.id.g_item_all_ins_icon), ImageLoader.PlaceholderType.XINWENLIEBIAO);

        if (displayMode != 1) {
            helper.addOnClickListener(R.id.g_item_all_ins_add);
            helper.addOnClickListener(R.id.g_item_all_ins_already);
        }


    }
}
