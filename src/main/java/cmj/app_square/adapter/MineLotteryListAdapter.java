/*
 * Binds the user's won prizes into rows with the prize name, redemption code label and validity
 * date label. The icon and state badge are chosen by status. The received check comes first, so a
 * prize that is both received and out of time shows as received. An out-of-time prize gets the
 * expired icon and badge. Otherwise the plain icon shows and the badge is hidden. Each branch sets
 * the badge visibility, so a recycled row never keeps another row's badge.
 */
package cmj.app_square.adapter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetMineLotteryListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import time.TimeFormatter;

public class MineLotteryListAdapter extends BaseQuickAdapter<GetMineLotteryListResult, BaseViewHolder> {

    public MineLotteryListAdapter( @Nullable List<GetMineLotteryListResult> data) {
        super(R.layout.square_layout_mine_lottery_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GetMineLotteryListResult item) {
        helper.setText(R.id.mine_lottery_item_name, item.getAwardname());
        helper.setText(R.id.mine_lottery_item_number,"消费码：" + item.getWinnernumber());
        // The validity period is formatted by TimeFormatter.formatTime with its flag set to true.
        helper.setText(R.id.mine_lottery_item_time,"有效期至：" +  TimeFormatter.formatTime(item.getValidperiod(),true));
        if (item.getIsreceive() ==  1){
            helper.setImageDrawable(R.id.mine_lottery_item_icon, ContextCompat.getDrawable(mContext, R.drawable.yao_jiangpin02));
            helper.setVisible(R.id.mine_lottery_item_state,true);
            helper.setImageDrawable(R.id.mine_lottery_item_state, ContextCompat.getDrawable(mContext, R.drawable.yao_jiangpin04));
        }else if (item.isIsouttime() ==  1){
            helper.setImageDrawable(R.id.mine_lottery_item_icon, ContextCompat.getDrawable(mContext, R.drawable.yao_jiangpin03));
            helper.setVisible(R.id.mine_lottery_item_state,true);
            helper.setImageDrawable(R.id.mine_lottery_item_state, ContextCompat.getDrawable(mContext, R.drawable.yao_jiangpin05));
        }else {
            helper.setImageDrawable(R.id.mine_lottery_item_icon, ContextCompat.getDrawable(mContext, R.drawable.yao_jiangpin01));
            helper.setVisible(R.id.mine_lottery_item_state,false);
        }
    }
}
