/*
 * Request body for deleting one gold order by its order id. It has no user id, only the order id
 * and the fixed Android source.
 */
package cmj.baselibrary.data.request;

/**
 * 删除金币订单
 */
public class ReqDeleteGoldOrder {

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
