/*
 * Binds each person to a card, using the title as the name and loading the show image with the
 * large news placeholder type.
 */
package cmj.app_government.adapter;

import androidx.annotation.Nullable;

import cmj.app_government.R;
import cmj.baselibrary.data.result.GovernPersonListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.util.ImageLoader;

public class PersonListAdapter extends BaseQuickAdapter<GovernPersonListResult, BaseViewHolder> {

    public PersonListAdapter(@Nullable List<GovernPersonListResult> data) {
        super(R.layout.govern_item_person_view, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GovernPersonListResult item) {
        helper.setText(R.id.g_i_parson_name, item.getTitle());
        ImageLoader.loadWithType(mContext, item.getShowimg(), helper.getView(R.id.image), ImageLoader.PlaceholderType.XINWENDATU);
    }
}
