/*
 * Binds gold-earning tasks into list rows that show each task's reward and daily cap, with either
 * a sign control or a progress score per row.
 */
package cmj.app_mine.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetMakeGoldLogResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MakeGoldAdapter extends BaseQuickAdapter<GetMakeGoldLogResult, BaseViewHolder> {
    public MakeGoldAdapter() {
        this(R.layout.mine_layout_make_gold_item);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(BaseViewHolder helper, GetMakeGoldLogResult item) {
        // The daily cap is limit times money, e.g. limit 5 and money 10 give "10金币  最高每天50金币".
        int maxTotal = item.getLimit() * item.getMoney();
        helper.setText(R.id.mName,item.getTitle())
                .setText(R.id.mState,item.getMoney()+"金币  最高每天"+maxTotal+"金币");
        CheckedTextView mSign = (CheckedTextView) helper.getView(R.id.mSign);
        TextView mScore = helper.getView(R.id.mScore);
        // The first task, after the header, is always treated as the sign-in row. It shows the sign
        // control and hides the score.
        if (helper.getAdapterPosition() - getHeaderLayoutCount() == 0) {
            mSign.setVisibility(View.VISIBLE);
            mScore.setVisibility(View.GONE);

            // The control is checked exactly when count is 0, and only then is a tap on mSign
            // passed to the child-click callback.
            mSign.setChecked(item.getCount() == 0);
            if (item.getCount() == 0) {
                helper.addOnClickListener(R.id.mSign);
            }
        } else {
            mSign.setVisibility(View.GONE);
            mScore.setVisibility(View.VISIBLE);
            // Progress is gold earned so far over the cap, e.g. count 2 with money 10 and limit 5
            // shows "20/50".
            mScore.setText((item.getCount()*item.getMoney())+"/"+maxTotal);
        }
    }

    public MakeGoldAdapter(int l, @Nullable List<GetMakeGoldLogResult> dataNew) {
        super(l,dataNew);
    }

    public MakeGoldAdapter(@Nullable List<GetMakeGoldLogResult> data) {
        super(data);
    }

    public MakeGoldAdapter(int l) {
        super(l);
    }
}
