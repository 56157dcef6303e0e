/*
 * Holds the full detail of one exchange-coupon order: goods and title, buy mode, count, gold bars
 * and total points, coupon code and payment code, order, payment and server times, a payment
 * countdown, delivery support and timing, logistics company and tracking number, the receiver's
 * name, phone and address, and a status code. It implements Serializable, and every member reads
 * or writes one field with no checks, so rules such as when the coupon code may be used are left
 * to callers reading isuse and statusid.
 */
package cmj.baselibrary.data.result;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 兑换券订单详情
 */
public class GetGoldOrderDetailResult implements Serializable {
    private int buytype;// 1：团购， 2：自购
    private String cardnumber;// 兑换券验证码
    private String deliverytimes;// 订单配送时效
    /**
     * An int per-order figure, while orderprice is a BigDecimal; nothing here derives one from the
     * other, for example as number times goldprice.
     */
    private int goldprice;// 所需金条数
    private String goodsid;
    private String image;
    /**
     * An int flag with no mapping here; unset reads 0.
     */
    private int isdelivery;// 是否支持线上发货
    /**
     * Unset reads 0, which the comment above treats as not usable.
     */
    private int isuse;// 能否使用卡密，0 不可使用（表示未付款，或订单退款信息），1 可以使用
    /**
     * In minutes, so a value of 90 means an hour and a half left; no countdown runs here, the
     * value changes only through the setter.
     */
    private int limitpaytime;// 付款剩余时间，单位分
    private String logisticscompany;// 物流公司
    /**
     * Kept as an unparsed string like the other times in this class.
     */
    private String nowtime;
    private int number;// 购买数量
    private String orderid;
    private BigDecimal orderprice;// 总支付积分
    private String ordertime;// 下单时间
    private String paybookid;// 流水号
    private String paycode;// 支付码
    private String paytime;// 付款时间
    private String receiveaddress;// 收货地址
    private String receivemobile; // 收货电话
    private String receivename;// 收货姓名
    private String sn;// 物流订单号
    /**
     * Unset reads 0, an unpaid code; both 0 and 5 are listed as unpaid, so a check for unpaid
     * orders needs to cover both values.
     */
    private int statusid;// 1：支付， 0：未付款，-1：结束（已发货），-3：退款中，-4：以退款，5,未付款
    private String title;// 商品名称

    public int getBuytype() {
        return buytype;
    }

    public String getCardnumber() {
        return cardnumber;
    }

    public String getDeliverytimes() {
        return deliverytimes;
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

    public int getIsuse() {
        return isuse;
    }

    public int getLimitpaytime() {
        return limitpaytime;
    }

    public String getLogisticscompany() {
        return logisticscompany;
    }

    public String getNowtime() {
        return nowtime;
    }

    public int getNumber() {
        return number;
    }

    public String getOrderid() {
        return orderid;
    }

    /**
     * Returns the stored BigDecimal, or null if it was never set.
     */
    public BigDecimal getOrderprice() {
        return orderprice;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public String getPaybookid() {
        return paybookid;
    }

    public String getPaycode() {
        return paycode;
    }

    public String getPaytime() {
        return paytime;
    }

    public String getReceiveaddress() {
        return receiveaddress;
    }

    public String getReceivemobile() {
        return receivemobile;
    }

    public String getReceivename() {
        return receivename;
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

    public void setDeliverytimes(String deliverytimes) {
        this.deliverytimes = deliverytimes;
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

    public void setIsuse(int isuse) {
        this.isuse = isuse;
    }

    public void setLimitpaytime(int limitpaytime) {
        this.limitpaytime = limitpaytime;
    }

    public void setLogisticscompany(String logisticscompany) {
        this.logisticscompany = logisticscompany;
    }

    public void setNowtime(String nowtime) {
        this.nowtime = nowtime;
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

    public void setPaybookid(String paybookid) {
        this.paybookid = paybookid;
    }

    public void setPaycode(String paycode) {
        this.paycode = paycode;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public void setReceiveaddress(String receiveaddress) {
        this.receiveaddress = receiveaddress;
    }

    public void setReceivemobile(String receivemobile) {
        this.receivemobile = receivemobile;
    }

    public void setReceivename(String receivename) {
        this.receivename = receivename;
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
