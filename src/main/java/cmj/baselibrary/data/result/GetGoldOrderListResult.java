/*
 * Models one row of the exchange-coupon order list and implements the adapter library's
 * MultiItemEntity so each row reports a view type. getItemType returns statusid, except that a
 * paid group-buy order (buytype 1, statusid 1) is reported as DELIVERED, 2; the status constants
 * name these codes. All other members plainly get or set one field.
 */
package cmj.baselibrary.data.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.math.BigDecimal;

/**
 * 兑换券订单列表
 */
public class GetGoldOrderListResult implements MultiItemEntity {

    /**
     * Values line up with the statusid codes, so for most rows the item type is just their
     * statusid.
     */
    public static final int NOPAY = 0;// 未付款
    public static final int PAYMENT = 1;// 已付款
    /**
     * Produced by getItemType from buytype 1 and statusid 1; a stored statusid of 2 maps to the
     * same type.
     */
    public static final int DELIVERED = 2;// 已付款，且为拼团商品
    public static final int DONE = 3;// 已完成
    public static final int CANCEL = -1;// 已取消
    public static final int REFUNDING = -3;// 退款中
    public static final int REFUNDED = -4;// 已退款

    private int buytype;// 1:团购，2：自购
    private String cardnumber;// 兑换券验证码
    private int goldprice;// 所需金条数
    private String goodsid;
    private String image;
    private int isdelivery;// 是否支持线上发货
    private String logisticscompany;// 物流公司
    private int number;// 购买数量
    private String orderid;
    /**
     * The total as an exact BigDecimal, null until set.
     */
    private BigDecimal orderprice;
    private String ordertime;
    private String sn; // 物流订单号
    /**
     * Unset reads 0, the NOPAY code.
     */
    private int statusid;// 1：已支付，未使用   -1：取消  -3：退款中  -4：退款完成  0：未付款 2：已付款且为拼团商品 3：已完成
    private String title;

    public int getBuytype() {
        return buytype;
    }

    public String getCardnumber() {
        return cardnumber;
    }

    public int getGoldprice() {
        return goldprice;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public String getImage() {
        return image;
    }

    public int getIsdelivery() {
        return isdelivery;
    }

    /**
     * Read by the list adapter to choose a row type; it looks at buytype and statusid at call
     * time, so setting either later changes the type.
     */
    @Override
    public int getItemType() {
        // Both values must match: buytype 1 with statusid 1 returns 2, buytype 2 with statusid 1
        // returns 1 (PAYMENT), and buytype 1 with statusid -3 returns -3 (REFUNDING).
        if (buytype == 1 && statusid == 1)
            return DELIVERED;
        // Any other statusid, including codes with no constant here, passes through unchanged.
        return statusid;
    }

    public String getLogisticscompany() {
        return logisticscompany;
    }

    public int getNumber() {
        return number;
    }

    public String getOrderid() {
        return orderid;
    }

    public BigDecimal getOrderprice() {
        return orderprice;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public String getSn() {
        return sn;
    }

    public int getStatusid() {
        return statusid;
    }

    public String getTitle() {
        return title;
    }

    public void setBuytype(int buytype) {
        this.buytype = buytype;
    }

    public void setCardnumber(String cardnumber) {
        this.cardnumber = cardnumber;
    }

    public void setGoldprice(int goldprice) {
        this.goldprice = goldprice;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsdelivery(int isdelivery) {
        this.isdelivery = isdelivery;
    }

    public void setLogisticscompany(String logisticscompany) {
        this.logisticscompany = logisticscompany;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setOrderprice(BigDecimal orderprice) {
        this.orderprice = orderprice;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setStatusid(int statusid) {
        this.statusid = statusid;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
