/*
 * Binds lottery entries into rows with a title, a rounded icon, a used/total progress label and
 * bar, and a state block. The state block has an icon, a colored status text and an optional time
 * line. The progress percentage comes from divideWithScale, which rounds the ratio to two
 * decimals. refreshCountdowns rewrites only the time text of rows already created, taking it from
 * each item's getTime, without rebinding them.
 */
package cmj.app_square.adapter;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetLotteryListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

import app.util.ImageLoader;

public class LotteryListAdapter extends BaseQuickAdapter<GetLotteryListResult, BaseViewHolder> {

    public LotteryListAdapter(@Nullable List<GetLotteryListResult> data) {
        super(R.layout.square_layout_lottery_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GetLotteryListResult item) {
        helper.setText(R.id.layout_lottery_item_title, item.getTitle());
        ImageLoader.loadRoundedWithType(mContext, item.getListimg(), helper.getView(R.id.layout_lottery_item_icon), ImageLoader.PlaceholderType.XINWENDATU, 12);
        // The label shows the raw counts, for example "37/50".
        helper.setText(R.id.layout_lottery_item_progress_tv, item.getUsecount() + "/" + item.getTotalcount());
        ProgressBar bar = helper.getView(R.id.layout_lottery_item_progress);
        // A zero count skips the division entirely.
        if (item.getUsecount() == 0) {
            bar.setProgress(0);
        } else {
            // Example: 37/50 gives 0.74, and times 100 gives 74. Likewise 2/3 rounds to 0.67 and
            // gives 67. If the total is zero while the used count is not, BigDecimal.divide throws
            // ArithmeticException.
            int percent = (int) (divideWithScale(item.getUsecount(),item.getTotalcount(),2)  * 100);
            // A ratio that rounds to 0.00, such as 1/300, sets the bar's progress to zero.
            if (percent != 0) {
                bar.setProgress(percent);
            } else {
                bar.setProgress(0);
            }
        }
        // State 2 shows the ended text in grey at 14sp, with the time line hidden. State 0 shows
        // the upcoming status in green. Any other value falls to the last branch, the in-progress
        // status in red.
        if (item.getState() == 2) {
            helper.setImageResource(R.id.layout_lottery_item_time_icon, R.drawable.yao_icon03);
            helper.setGone(R.id.layout_lottery_item_time_ll_down_tv,false);
            helper.setText(R.id.layout_lottery_item_time_ll_up_tv, "已结束");
            helper.setTextColor(R.id.layout_lottery_item_time_ll_up_tv, ContextCompat.getColor(mContext, R.color.square_lottery_state_grey));
            TextView tv = helper.getView(R.id.layout_lottery_item_time_ll_up_tv);
            tv.setTextSize(14);
        } else if (item.getState() == 0) {
            helper.setImageResource(R.id.layout_lottery_item_time_icon, R.drawable.yao_icon02);
            helper.setTextColor(R.id.layout_lottery_item_time_ll_up_tv, ContextCompat.getColor(mContext, R.color.square_lottery_state_green));
            helper.setText(R.id.layout_lottery_item_time_ll_up_tv, "即将开始");
            TextView tv = helper.getView(R.id.layout_lottery_item_time_ll_up_tv);
            if (item.getTime() != null) {
                // In this library setGone(id, true) makes the view visible. When the time line
                // shows, the status text shrinks to 12sp; without it the text is 14sp. Each branch
                // sets both sizes, so recycled rows do not keep a stale size.
                helper.setGone(R.id.layout_lottery_item_time_ll_down_tv,true);
                tv.setTextSize(12);
                helper.setText(R.id.layout_lottery_item_time_ll_down_tv, item.getTime());
            } else {
                helper.setGone(R.id.layout_lottery_item_time_ll_down_tv,false);
                tv.setTextSize(14);
            }
        } else {
            helper.setImageResource(R.id.layout_lottery_item_time_icon, R.drawable.yao_icon01);
            helper.setTextColor(R.id.layout_lottery_item_time_ll_up_tv, ContextCompat.getColor(mContext, R.color.square_lottery_state_red));
            helper.setText(R.id.layout_lottery_item_time_ll_up_tv, "进行中");
            TextView tv = helper.getView(R.id.layout_lottery_item_time_ll_up_tv);
            if (item.getTime() != null) {
                helper.setGone(R.id.layout_lottery_item_time_ll_down_tv,true);
                tv.setTextSize(12);
                helper.setText(R.id.layout_lottery_item_time_ll_down_tv, item.getTime());
            } else {
                helper.setGone(R.id.layout_lottery_item_time_ll_down_tv,false);
                tv.setTextSize(14);
            }
        }
    }

    // divides with the given scale, rounding half up
    public final double divideWithScale(double dividend, double divisor, int scale) {
        // A negative scale is rejected before any division.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Double.toString turns each value into its short decimal form, so 0.1 becomes exactly 0.1
        // instead of its binary expansion. Example: 2 and 3 at scale 2 give 0.67.
        return new BigDecimal(Double.toString(dividend)).divide(new BigDecimal(Double.toString(divisor)), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * getViewByPosition returns null for rows that have no view, so those are skipped. Items whose
     * time is null keep their current text.
     */
    public void refreshCountdowns(){
        for (int i = 0; i < getData().size(); i++) {
            TextView countdown = (TextView) getViewByPosition(i,R.id.layout_lottery_item_time_ll_down_tv);
            if (countdown != null && getData().get(i).getTime() != null){
                countdown.setText(getData().get(i).getTime());
            }
        }
    }
}
