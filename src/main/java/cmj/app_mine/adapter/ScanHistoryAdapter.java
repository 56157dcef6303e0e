/*
 * Binds reading-history records into a list with two row layouts picked by each item's type. Every
 * row shows the title, and type 2 rows add the time and the number of news items read.
 */
package cmj.app_mine.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetScanHistoryResult;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ScanHistoryAdapter extends BaseMultiItemQuickAdapter<GetScanHistoryResult, BaseViewHolder> {

    public ScanHistoryAdapter(List<GetScanHistoryResult> data) {
        // 设置不同类型视图
        super(data);
        // Type 2 maps to the item0 layout and type 1 to item1; only type 2 rows get the mType
        // text.
        addItemType(2, R.layout.mine_layout_history_list_item0);
        addItemType(1, R.layout.mine_layout_history_list_item1);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(BaseViewHolder helper, GetScanHistoryResult item) {
        helper.setText(R.id.mTextView,item.title);

        if (helper.getItemViewType() == 2) {
            int pos = helper.getAdapterPosition();
            TextView mType = helper.getView(R.id.mType);
            // E.g. number 4 gives the time followed by "  阅读了4条新闻".
            mType.setText(item.time+"  阅读了"+item.number+"条新闻");
            helper.getView(R.id.mType).setOnClickListener(v -> onViewClick(v));
        }
    }

    public static void onViewClick(View v) {
    }
}
