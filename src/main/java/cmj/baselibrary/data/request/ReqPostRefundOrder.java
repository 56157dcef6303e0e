/*
 * Holds a refund request on a gold order: user id, order id and a reason, with source fixed to
 * "Android".
 */
package cmj.baselibrary.data.request;

/**
 * 金币订单申请退款
 */
public class ReqPostRefundOrder {

    private String userid;
    private String orderid;
    /**
     * The reason is an int code, not free text, and is 0 if never set.
     */
    private int remark;// 退款原因
    private String source = "Android";

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public int getRemark() {
        return remark;
    }

    public void setRemark(int remark) {
        this.remark = remark;
    }

    public String getSource() {
        return source;
    }
}
