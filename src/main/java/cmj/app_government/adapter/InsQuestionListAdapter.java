/*
 * Binds each question to a row with its title, class name and relative date. The row also shows a
 * state label whose color follows the numeric state.
 */
package cmj.app_government.adapter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cmj.app_government.R;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.util.DateUtils;

public class InsQuestionListAdapter extends BaseQuickAdapter<GetGovernInsQuestionResult, BaseViewHolder> {

    public InsQuestionListAdapter(@Nullable List<GetGovernInsQuestionResult> data) {
        super(R.layout.govern_item_ins_question_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GetGovernInsQuestionResult item) {
        helper.setText(R.id.g_i_ins_question_title, item.getTitle());
        helper.setText(R.id.g_i_ins_question_insName, item.getClassname());
        helper.setText(R.id.g_i_ins_question_date, DateUtils.getRelativeTime(item.getCreatetime()));
        // States of 1 or less are blue, 2 is light red, and 3 or above is grey. The label text
        // always comes from getStateinfo(), so the color and the wording are set independently of
        // each other.
        if (item.getState() <= 1) {
            helper.setTextColor(R.id.g_i_ins_question_state, ContextCompat.getColor(mContext, R.color.colorBlue));
        } else if (item.getState() == 2) {
            helper.setTextColor(R.id.g_i_ins_question_state, ContextCompat.getColor(mContext, R.color.base_red_light));
        } else {
            helper.setTextColor(R.id.g_i_ins_question_state, ContextCompat.getColor(mContext, R.color.colorGrey_9));
        }
        helper.setText(R.id.g_i_ins_question_state, item.getStateinfo());
    }
}
