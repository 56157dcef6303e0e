/*
 * Binds gold-mall orders into list rows whose layout is picked by each order's item type, with
 * several types sharing one layout. Every row shows the order number, image, goods name with
 * quantity and a total line with a colored price part. The type also picks the status label and
 * which child buttons report taps through the adapter's child-click callback.
 */
package cmj.app_mine.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.Nullable;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetGoldOrderListResult;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

import app.util.ImageLoader;

public class GoldOrderListAdapter extends BaseMultiItemQuickAdapter<GetGoldOrderListResult, BaseViewHolder> {


    /**
     * Each addItemType maps an item type value to a layout. Types -4, -1 and 1 share the delete
     * layout and types 2 and 3 share the done layout, so convert switches on the view type to set
     * the matching label.
     */
    public GoldOrderListAdapter(@Nullable List<GetGoldOrderListResult> data) {
        super(data);

        addItemType(-4, R.layout.mine_layout_order_del_item);
        addItemType(-3, R.layout.mine_layout_order_back_item);
        addItemType(-1, R.layout.mine_layout_order_del_item);
        addItemType(0, R.layout.mine_layout_order_no_pay_item);
        addItemType(1, R.layout.mine_layout_order_del_item);
        addItemType(2, R.layout.mine_layout_order_done_item);
        addItemType(3, R.layout.mine_layout_order_done_item);
    }

    @Override
    public void convert(BaseViewHolder helper, GetGoldOrderListResult item) {
        helper.setText(R.id.item_order_number, "订单编号：" + item.getOrderid());

        ImageLoader.loadWithType(mContext, item.getImage(), helper.getView(R.id.item_order_icon),
                ImageLoader.PlaceholderType.XINWENLIEBIAO);

        helper.setText(R.id.item_order_goods_name, item.getTitle() + "*" + item.getNumber());

        String s = "";
        // Buy type 0 totals in gold only. Otherwise the cash price is cut, not rounded, to two
        // decimals, e.g. orderprice 12.349 shows as 12.34元.
        if (item.getBuytype() == 0) {
            s = "共" + item.getNumber() + "件商品   合计：￥" + item.getGoldprice() + "金币";
        } else {
            s = "共" + item.getNumber() + "件商品   合计：￥" + item.getGoldprice() + "金币+" +
                    item.getOrderprice().setScale(2, BigDecimal.ROUND_DOWN) + "元";
        }
        // The span runs from the ￥ sign to the end, e.g. in "共2件商品   合计：￥100金币" only "￥100金币" is
        // colored #3377FF. Both branches put a ￥ in s, so index is never -1.
        int index = s.indexOf("￥");
        SpannableString ss = new SpannableString(s);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#3377FF")), index, ss.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.item_order_goods_num_price, ss);

        // These three child ids are registered on every row; case 2 below adds its two extra
        // buttons.
        helper.addOnClickListener(R.id.item_order_back_btn);//退款
        helper.addOnClickListener(R.id.item_order_no_pay_del);//删除
        helper.addOnClickListener(R.id.item_order_del_btn);//删除
        switch (helper.getItemViewType()) {
            case -4:
                helper.setText(R.id.item_order_state, "已退款");
                break;
            case -3:
                helper.setText(R.id.item_order_state, "退款中");
                break;
            case -1:
                helper.setText(R.id.item_order_state, "已取消");
                break;
            case 0:
                helper.setText(R.id.item_order_state, "待支付");
                break;
            case 1:
                helper.setText(R.id.item_order_state, "兑换成功");
                break;
            case 2:
                helper.setText(R.id.item_order_state, "待发货");
                helper.addOnClickListener(R.id.item_order_done_back_btn);//退款
                helper.addOnClickListener(R.id.item_order_done_tip_btn);//提醒
                break;
            case 3:
                helper.setText(R.id.item_order_state, "已完成");
                break;

        }
    }
}
