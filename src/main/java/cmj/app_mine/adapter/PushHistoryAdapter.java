/*
 * Binds push records into a list with two row layouts picked by each item's type. Every row shows
 * the send content, and type 2 rows also show the read time and the number of pushed news items.
 */
package cmj.app_mine.adapter;

import android.view.View;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetPushListResult;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PushHistoryAdapter extends BaseMultiItemQuickAdapter<GetPushListResult, BaseViewHolder> {

    public PushHistoryAdapter(List<GetPushListResult> data) {
        // 设置不同类型视图
        super(data);
        // Type 2 maps to the item0 layout and type 1 to item1; convert fills mType only for type
        // 2.
        addItemType(2, R.layout.mine_layout_history_list_item0);
        addItemType(1, R.layout.mine_layout_history_list_item1);
    }

    @Override
    public void convert(BaseViewHolder helper, GetPushListResult item) {
        helper.setText(R.id.mTextView, item.getSendcontent());

        if (helper.getItemViewType() == 2) {
            int pos = helper.getAdapterPosition();
            TextView mType = helper.getView(R.id.mType);
            // E.g. number 3 gives the read time followed by "  推送了3条新闻".
            mType.setText(item.getReadtime() + "  推送了" + item.getNumber() + "条新闻");
            helper.getView(R.id.mType).setOnClickListener(v -> onViewClick(v));
        }
    }

    public static void onViewClick(View v) {
    }
}
