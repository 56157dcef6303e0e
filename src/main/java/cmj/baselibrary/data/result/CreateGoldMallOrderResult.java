/*
 * Carries the reply to placing a gold-bar mall order: the order id, the goods name, the item's
 * one-click code, the buy mode, the server time and the gold bars needed. Each field has a plain
 * getter and setter with no checks, so an unset string reads null and an unset number reads 0.
 */
package cmj.baselibrary.data.result;

public class CreateGoldMallOrderResult {
    private int buytype;// 1：团购，2：自购
    private String couponsn;// 商品一键码
    private String goodsname;
    private String nowtime;// 系统时间
    private String orderid;
    /**
     * Kept as a float, so a whole count such as 30 reads back as 30.0 when printed without
     * formatting.
     */
    private float payprice;// 所需金条数量

    public int getBuytype() {
        return buytype;
    }

    public String getCouponsn() {
        return couponsn;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public String getNowtime() {
        return nowtime;
    }

    public String getOrderid() {
        return orderid;
    }

    public float getPayprice() {
        return payprice;
    }

    public void setBuytype(int buytype) {
        this.buytype = buytype;
    }

    public void setCouponsn(String couponsn) {
        this.couponsn = couponsn;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public void setNowtime(String nowtime) {
        this.nowtime = nowtime;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setPayprice(float payprice) {
        this.payprice = payprice;
    }
}
