/*
 * Binds sign-in calendar cells, one per day, showing the day-of-month number. Each cell is styled
 * by whether it is flagged by isAdd, is a signed day or is an unsigned day.
 */
package cmj.app_mine.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetUserSignLog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SignDataAdapter extends BaseQuickAdapter<GetUserSignLog, BaseViewHolder> {
    public SignDataAdapter(int l, @Nullable List<GetUserSignLog> data) {
        super(l,data);
    }

    @Override
    public void convert(BaseViewHolder helper, GetUserSignLog item) {
        TextView mTextView = helper.getView(R.id.mTextView);
        // Cells with isAdd set get #CCCCCC text on a transparent background, whatever their sign
        // state.
        if (item.isAdd()) {
            mTextView.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
            mTextView.setTextColor(Color.parseColor("#CCCCCC"));
        } else {
            // Every branch sets both text color and background, since a recycled cell would
            // otherwise keep the previous cell's styling.
            if (item.getIssign() == 1) {//已签到
                mTextView.setTextColor(Color.parseColor("#FFFFFF"));
                mTextView.setBackground(mContext.getResources().getDrawable(R.drawable.mine_sign_item_bg));
            } else {
                mTextView.setTextColor(Color.parseColor("#FF6251"));
                mTextView.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
            }
        }

        mTextView.setText(String.valueOf(item.getMouthday()));
    }

    public SignDataAdapter(@Nullable List<GetUserSignLog> data) {
        super(data);
    }

    public SignDataAdapter(int l) {
        super(l);
    }
}
