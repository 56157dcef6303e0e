/*
 * Holds the order id for a gold order detail request; source stays "Android" because nothing can
 * change it.
 */
package cmj.baselibrary.data.request;

/**
 * 金币订单详情
 */
public class ReqGetGoldOrderDetail {

    private String orderid;
    private String source = "Android";

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getSource() {
        return source;
    }
}
