/*
 * Request fields for creating a purchase order for a mall item. The sample keys show this covers
 * both claiming a points item and buying one. It inherits from ReqCommonTwo and adds the item,
 * quantity, delivery and payment details.
 */
package cmj.baselibrary.data.request;

/**
 * 创建商品购买订单（积分商品领取+购买）
 */
public class ReqCreateMallOrder extends ReqCommonTwo {

    /**
     * account : 10025
     * goodsid : 3915201421
     * buytype : 1
     * fxuid : 1
     * headimg :
     * receivename :
     * receivemobile :
     * receiveaddress :
     * number : 1
     * paycode : 12345
     * skuid : 0
     * fromorderid : 0
     * remark :
     */

    private String account;
    /**
     * Kept as a String; the sample id 3915201421 is larger than the int maximum 2147483647, so it
     * would not fit an int field.
     */
    private String goodsid;
    /**
     * Starts at 0 until set; the sample shows 1.
     */
    private int buytype;
    private String fxuid;
    private String headimg;
    private String receivename;
    private String receivemobile;
    private String receiveaddress;
    /**
     * The quantity starts at 0, so callers must set it; the sample sends 1.
     */
    private int number;
    /**
     * Sent as the caller gives it; nothing in this class checks or masks it.
     */
    private String paycode;
    /**
     * The sample sends "0" here and for fromorderid; both are strings, so "0" and null are
     * different values.
     */
    private String skuid;
    private String fromorderid;
    /**
     * An optional free-text note; it stays null when not set.
     */
    private String remark;

    public String getAccount() {
        return account;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public int getBuytype() {
        return buytype;
    }

    public String getFxuid() {
        return fxuid;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getReceivename() {
        return receivename;
    }

    public String getReceivemobile() {
        return receivemobile;
    }

    public String getReceiveaddress() {
        return receiveaddress;
    }

    public int getNumber() {
        return number;
    }

    public String getPaycode() {
        return paycode;
    }

    public String getSkuid() {
        return skuid;
    }

    public String getFromorderid() {
        return fromorderid;
    }

    public String getRemark() {
        return remark;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public void setBuytype(int buytype) {
        this.buytype = buytype;
    }

    public void setFxuid(String fxuid) {
        this.fxuid = fxuid;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setReceivename(String receivename) {
        this.receivename = receivename;
    }

    public void setReceivemobile(String receivemobile) {
        this.receivemobile = receivemobile;
    }

    public void setReceiveaddress(String receiveaddress) {
        this.receiveaddress = receiveaddress;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPaycode(String paycode) {
        this.paycode = paycode;
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
    }

    public void setFromorderid(String fromorderid) {
        this.fromorderid = fromorderid;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
