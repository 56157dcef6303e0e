/*
 * Binds question records into list rows showing the title, field name, a relative creation time
 * and three status dots driven by the item's state. The library calls convert for each row it
 * binds, and the no-argument constructor supplies the default row layout.
 */
package cmj.app_mine.adapter;

import androidx.annotation.Nullable;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.util.DateUtils;

public class AskGovermentAdapter extends BaseQuickAdapter<GetGovernInsQuestionResult, BaseViewHolder> {
    public AskGovermentAdapter() {
        this(R.layout.mine_layout_ask_goverment_list_item);
    }

    @Override
    public void convert(BaseViewHolder helper, GetGovernInsQuestionResult item) {
        // The raw creation time is shown only after DateUtils.getRelativeTime converts it.
        helper.setText(R.id.mTextView,item.getTitle())
                .setText(R.id.mType,item.getFieldname())
                .setText(R.id.mTime, DateUtils.getRelativeTime(item.getCreatetime()));
        // Each further state turns one more of the three dots red
        switch (item.getState()) {
            // Rows are recycled, so each handled state sets all three dots rather than only the
            // ones it turns red; state 0 resets them all to gray.
            case 0:
                helper.setBackgroundRes(R.id.mState1,R.drawable.base_shape_circle_gray);
                helper.setBackgroundRes(R.id.mState2,R.drawable.base_shape_circle_gray);
                helper.setBackgroundRes(R.id.mState3,R.drawable.base_shape_circle_gray);
                break;
            case 1:
                helper.setBackgroundRes(R.id.mState1,R.drawable.base_shape_circle_red);
                helper.setBackgroundRes(R.id.mState2,R.drawable.base_shape_circle_gray);
                helper.setBackgroundRes(R.id.mState3,R.drawable.base_shape_circle_gray);
                break;
            // E.g. state 2 marks mState1 and mState2 red and leaves mState3 gray; only state 3
            // turns all three red.
            case 2:
                helper.setBackgroundRes(R.id.mState1,R.drawable.base_shape_circle_red);
                helper.setBackgroundRes(R.id.mState2,R.drawable.base_shape_circle_red);
                helper.setBackgroundRes(R.id.mState3,R.drawable.base_shape_circle_gray);
                break;
            case 3:
                helper.setBackgroundRes(R.id.mState1,R.drawable.base_shape_circle_red);
                helper.setBackgroundRes(R.id.mState2,R.drawable.base_shape_circle_red);
                helper.setBackgroundRes(R.id.mState3,R.drawable.base_shape_circle_red);
                break;
            default:
                break;
        }
    }

    /**
     * The other constructors pass straight to the library with a custom layout id, an initial data
     * list, or both.
     */
    public AskGovermentAdapter(int l, @Nullable List<GetGovernInsQuestionResult> data) {
        super(l,data);
    }

    public AskGovermentAdapter(@Nullable List<GetGovernInsQuestionResult> dataNew) {
        super(dataNew);
    }

    public AskGovermentAdapter(int l) {
        super(l);
    }
}
