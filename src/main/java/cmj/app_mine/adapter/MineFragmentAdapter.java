/*
 * Binds the entries of a personal menu list into rows, each with an icon, a name and either a
 * message text or an arrow.
 */
package cmj.app_mine.adapter;

import androidx.annotation.Nullable;

import cmj.app_mine.R;
import cmj.app_mine.data.MineData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MineFragmentAdapter extends BaseQuickAdapter<MineData, BaseViewHolder> {
    public MineFragmentAdapter(int l, @Nullable List<MineData> data) {
        super(l,data);
    }

    @Override
    public void convert(BaseViewHolder helper, MineData item) {
        helper.setImageResource(R.id.mMineListIcon,item.getIconId());
        helper.setText(R.id.mMIneListTitle,item.getName());
        // An empty message shows the arrow instead, and a non-empty one replaces the arrow with
        // the message text.
        if (item.getMessage().isEmpty() || item.getMessage().length() <= 0) {
            helper.setVisible(R.id.mMineListMessage,false);
            helper.setVisible(R.id.mMIneListArrow,true);
        } else  {
            helper.setVisible(R.id.mMineListMessage,true);
            helper.setVisible(R.id.mMIneListArrow,false);
            helper.setText(R.id.mMineListMessage,item.getMessage());
        }

        // Only entry names containing 订单 or 缓存 show mMineSpace.
        if (item.getName().contains("订单")
                || item.getName().contains("缓存")) {
            helper.setVisible(R.id.mMineSpace,true);
        } else {
            // setGone with false hides the spacer as GONE, so these rows leave no room for it;
            // setVisible(true) above shows it again on a recycled row.
            helper.setGone(R.id.mMineSpace,false);
        }
    }

    public MineFragmentAdapter(@Nullable List<MineData> data) {
        super(data);
    }

    public MineFragmentAdapter(int l) {
        super(l);
    }
}
