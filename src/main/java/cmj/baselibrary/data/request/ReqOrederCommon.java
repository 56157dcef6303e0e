/*
 * Request fields shared by order-detail calls: the user, the order and fixed site and source
 * values.
 */
package cmj.baselibrary.data.request;

/**
 *  订单详情 参数
 */
public class ReqOrederCommon {

    /**
     * userid : 10025
     * orderid : 35951810115
     */

    private String userid;
    /**
     * Kept as a String; the sample order id 35951810115 is longer than an int can hold.
     */
    private String orderid;

    /**
     * siteid and source have no setters, so they always keep these values.
     */
    private String siteid = "10025";
    private String source = "Android";

    public String getOrderid() {
        return orderid;
    }

    public String getSiteid() {
        return siteid;
    }

    public String getSource() {
        return source;
    }

    public String getUserid() {
        return userid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
