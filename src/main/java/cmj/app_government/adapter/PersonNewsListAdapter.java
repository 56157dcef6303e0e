/*
 * Binds each news title to a row and shows a rank number on the first ten rows only.
 */
package cmj.app_government.adapter;

import androidx.annotation.Nullable;

import cmj.app_government.R;
import cmj.baselibrary.data.result.GetNewsListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PersonNewsListAdapter extends BaseQuickAdapter<GetNewsListResult, BaseViewHolder> {

    public PersonNewsListAdapter(@Nullable List<GetNewsListResult> data) {
        super(R.layout.govern_item_person_new_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GetNewsListResult item) {
        helper.setText(R.id.g_i_person_news_icon_title, item.title);
        // Position 0 shows 1 and position 9 shows 10, while position 10 and later hide the number.
        // Visibility is set in both branches because rows are recycled.
        if (helper.getAdapterPosition() <= 9) {
            helper.setText(R.id.numSort, String.valueOf(helper.getAdapterPosition() + 1)).setVisible(R.id.numSort, true);
        } else {
            helper.setVisible(R.id.numSort, false);
        }

    }
}
