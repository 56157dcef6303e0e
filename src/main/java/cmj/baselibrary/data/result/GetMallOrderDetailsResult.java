/*
 * Holds the fields of one mall order detail as plain values behind getters and setters, with no
 * logic, no validation and no Parcelable support. Amounts are floats, times are raw strings with
 * no parsing, and counts, flags and limits are ints. An instance made with the implicit no-arg
 * constructor reports 0 for every number and null for every string until its setters run.
 */
package cmj.baselibrary.data.result;

/**
 * 电商订单详情
 */


public class GetMallOrderDetailsResult {

    /**
     * The order key is a String here and in the order list result, so the two compare with equals
     * without any conversion.
     */
    private String orderid;
    /**
     * This is an int here, but the list and product results store goodsid as a String. Moving an
     * id between them needs Integer.parseInt or String.valueOf, and parseInt throws on a null or
     * non-numeric value.
     */
    private int goodsid;
    private String fromorderid;
    private String title;
    private String image;
    private String attrs;
    private String receivename;
    private int ordertype;
    private String receiveaddress;
    private String receivemobile;
    private String remark;
    /**
     * Float amounts carry binary rounding, so a stored 0.1 is not exact. Format them to two places
     * before display, and don't compare prices with ==.
     */
    private float goodsrice;
    private float orderprice;
    private int number;
    private int isdelivery;
    /**
     * ordertime, paytime, nowtime and deliverytimes stay raw strings. Any ordering or difference
     * between them needs the caller to parse them in the format the data uses.
     */
    private String ordertime;
    private String paycode;
    private String paytime;
    /**
     * The order list result turns statusid and needpeople into an adapter item type, but this
     * class only stores them, and no range check applies.
     */
    private int statusid;
    private int needpeople;
    private String nowtime;
    /**
     * limitpaytime, limitgrouptime and limitcomftime are plain ints with no unit fixed by this
     * class. Code that turns them into durations must know the unit the data uses.
     */
    private int limitpaytime;
    private int limitgrouptime;
    private float deliveryprice;
    private String deliverytimes;
    private int limitcomftime;
    /**
     * payprice is stored apart from orderprice, goodsrice and deliveryprice. Nothing here derives
     * one from the others, so each must be set on its own.
     */
    private float payprice;

    /**
     * Getters return the stored value as is and setters overwrite it. An instance shared between
     * components therefore sees every change made through any reference.
     */
    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public int getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(int goodsid) {
        this.goodsid = goodsid;
    }

    public String getFromorderid() {
        return fromorderid;
    }

    public void setFromorderid(String fromorderid) {
        this.fromorderid = fromorderid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAttrs() {
        return attrs;
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    public String getReceivename() {
        return receivename;
    }

    public void setReceivename(String receivename) {
        this.receivename = receivename;
    }

    public int getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(int ordertype) {
        this.ordertype = ordertype;
    }

    public String getReceiveaddress() {
        return receiveaddress;
    }

    public void setReceiveaddress(String receiveaddress) {
        this.receiveaddress = receiveaddress;
    }

    public String getReceivemobile() {
        return receivemobile;
    }

    public void setReceivemobile(String receivemobile) {
        this.receivemobile = receivemobile;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public float getGoodsrice() {
        return goodsrice;
    }

    public void setGoodsrice(float goodsrice) {
        this.goodsrice = goodsrice;
    }

    public float getOrderprice() {
        return orderprice;
    }

    public void setOrderprice(float orderprice) {
        this.orderprice = orderprice;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getIsdelivery() {
        return isdelivery;
    }

    public void setIsdelivery(int isdelivery) {
        this.isdelivery = isdelivery;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public String getPaycode() {
        return paycode;
    }

    public void setPaycode(String paycode) {
        this.paycode = paycode;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public int getStatusid() {
        return statusid;
    }

    public void setStatusid(int statusid) {
        this.statusid = statusid;
    }

    public int getNeedpeople() {
        return needpeople;
    }

    public void setNeedpeople(int needpeople) {
        this.needpeople = needpeople;
    }

    public String getNowtime() {
        return nowtime;
    }

    public void setNowtime(String nowtime) {
        this.nowtime = nowtime;
    }

    public int getLimitpaytime() {
        return limitpaytime;
    }

    public void setLimitpaytime(int limitpaytime) {
        this.limitpaytime = limitpaytime;
    }

    public int getLimitgrouptime() {
        return limitgrouptime;
    }

    public void setLimitgrouptime(int limitgrouptime) {
        this.limitgrouptime = limitgrouptime;
    }

    public float getDeliveryprice() {
        return deliveryprice;
    }

    public void setDeliveryprice(float deliveryprice) {
        this.deliveryprice = deliveryprice;
    }

    public String getDeliverytimes() {
        return deliverytimes;
    }

    public void setDeliverytimes(String deliverytimes) {
        this.deliverytimes = deliverytimes;
    }

    public int getLimitcomftime() {
        return limitcomftime;
    }

    public void setLimitcomftime(int limitcomftime) {
        this.limitcomftime = limitcomftime;
    }

    public float getPayprice() {
        return payprice;
    }

    public void setPayprice(float payprice) {
        this.payprice = payprice;
    }
}
