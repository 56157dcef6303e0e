/*
 * Binds each record to a row that shows a two-line year and month label built from the start time,
 * along with the position text.
 */
package cmj.app_government.adapter;

import androidx.annotation.Nullable;

import cmj.app_government.R;
import cmj.baselibrary.data.result.GetGovernPersonRecordResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PersonRecordListAdapter extends BaseQuickAdapter<GetGovernPersonRecordResult, BaseViewHolder> {

    public PersonRecordListAdapter(@Nullable List<GetGovernPersonRecordResult> data) {
        super(R.layout.govern_item_person_record, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GetGovernPersonRecordResult item) {
        // Clearing the text first stops a recycled row from keeping the previous record's time
        // when neither branch below sets it.
        helper.setText(R.id.g_i_person_record_time, "");
        if (item.getStarttime().contains(".")) {
            // "2010.05" becomes "2010年\n05月". Every dot is replaced, so "2010.05.01" would become
            // "2010年\n05年\n01月".
            helper.setText(R.id.g_i_person_record_time, item.getStarttime().replace(".", "年\n") + "月");
        } else if (item.getStarttime().contains("-")) {
            // "2010-05-01" uses only its first two parts. A value with neither separator leaves
            // the time view empty.
            String[] array = item.getStarttime().split("-");
            if (array.length > 1) {
                helper.setText(R.id.g_i_person_record_time, array[0] + "年\n" + array[1] + "月");
            }

        }
        helper.setText(R.id.g_i_person_record_title, item.getPositions());
    }
}
