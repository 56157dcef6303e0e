/*
 * Request body for ordering a gold-mall item. It carries the user and goods ids, a pay code naming
 * the payment channel, and a shipping address split into province, city and district with street,
 * phone and recipient name. Source is fixed to Android.
 */
package cmj.baselibrary.data.request;

/**
 * 金币商品下单
 */
public class ReqCreateGoldMallOrder {

    private String userid;
    private String goodsid;
    private String paycode;// appalipay 或 weixinpay
    /**
     * The province field is named provide here, unlike province in the address request, so copying
     * a saved address must map names by hand.
     */
    private String provide;// 省
    private String city;
    private String area;// 区县
    private String address;
    private String mobile;
    private String name;// 收件人
    private String source = "Android";

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getPaycode() {
        return paycode;
    }

    public void setPaycode(String paycode) {
        this.paycode = paycode;
    }

    public String getProvide() {
        return provide;
    }

    public void setProvide(String provide) {
        this.provide = provide;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSource() {
        return source;
    }
}
