/*
 * Binds gold-mall goods into list rows: a cached list image, the goods name and a price line whose
 * form depends on the item's buy type.
 */
package cmj.app_mine.adapter;

import androidx.annotation.Nullable;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetGoldGoodsListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.util.ImageLoader;
import app.util.NumberFormatUtils;

public class GoldMallAdapter extends BaseQuickAdapter<GetGoldGoodsListResult, BaseViewHolder> {
    public GoldMallAdapter(int l, @Nullable List<GetGoldGoodsListResult> data) {
        super(l,data);
    }

    @Override
    public void convert(BaseViewHolder helper, GetGoldGoodsListResult item) {
        ImageLoader.loadWithTypeCached(mContext,item.getListimg(),
                helper.getView(R.id.mImageView),ImageLoader.PlaceholderType.JIAODIANTU);
        helper.setText(R.id.mName,item.getGoodsname());
        // Buy type 0 prices in gold only. Any other buy type shows gold plus a cash part, e.g.
        // goldprice 200 and groupprice 9.9 give "200金币+￥" followed by 9.9 as formatted by
        // NumberFormatUtils.formatFloat.
        if (item.getBuytype() == 0) {
            helper.setText(R.id.mGoldNum,item.getGoldprice()+"金币");
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(item.getGoldprice()+"金币");
            sb.append("+");
            sb.append("￥");
            // groupprice is converted with floatValue before formatting, so its precision is that
            // of a float.
            sb.append(NumberFormatUtils.formatFloat(item.getGroupprice().floatValue()));
            helper.setText(R.id.mGoldNum,sb.toString());
        }
    }

    public GoldMallAdapter(@Nullable List<GetGoldGoodsListResult> dataNew) {
        super(dataNew);
    }

    public GoldMallAdapter(int l) {
        super(l);
    }
}
