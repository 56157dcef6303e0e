/*
 * Binds prize-winner rows, all in one layout: avatar, user name, a masked winning number, the
 * prize name and the formatted winning time. maskWinnerNumber and winnerTypeName build the two
 * label strings that convert sets.
 */
package cmj.app_square.adapter;

import androidx.annotation.Nullable;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetWinLotteryListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import time.TimeFormatter;

import app.util.ImageLoader;

public class WinLotteryAdapter extends BaseQuickAdapter<GetWinLotteryListResult, BaseViewHolder> {

    public WinLotteryAdapter(@Nullable List<GetWinLotteryListResult> data) {
        super(R.layout.square_layout_win_lottery_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GetWinLotteryListResult item) {

        ImageLoader.loadWithTypeNoAnimate(mContext,item.getUserheadimg(),helper.getView(R.id.win_lottery_item_icon),
                ImageLoader.PlaceholderType.USER_HEAD_B);

        helper.setText(R.id.win_lottery_item_name,item.getUsername());
        helper.setText(R.id.win_lottery_item_num,maskWinnerNumber(item.getWinnernumber()));
        helper.setText(R.id.win_lottery_item_type,winnerTypeName(item.getWinnertype()));
        helper.setText(R.id.win_lottery_item_time,TimeFormatter.formatTime(item.getWinningtime(),false));

    }

    /**
     *  中奖编号： 89***5
     */

    public final String maskWinnerNumber(String ws){
        StringBuilder builder=new StringBuilder();
        builder.append("中奖编号：");
        // Numbers with 5 or more characters keep the first two and the last character, with "***"
        // between them. For example, "891235" becomes "中奖编号：89***5". Shorter numbers are shown in
        // full, and a null number throws.
        if (ws.length()>=5) {
            builder.append(ws, 0, 2).append("***").append(ws.substring(ws.length() - 1));
        }else {
            builder.append(ws);
        }
        return builder.toString();
    }

    public final String winnerTypeName(int type){
        String name="";
        // Codes 1 to 3 map to first, second and third prize names. Any other code is shown as its
        // number, for example 4 becomes "4".
        switch (type){
            case 1:
                name = "一等奖";
                break;
            case 2:
                name = "二等奖";
                break;
            case 3:
                name = "三等奖";
                break;
            default:
                name += type;
                break;
        }
        return name;
    }
}
