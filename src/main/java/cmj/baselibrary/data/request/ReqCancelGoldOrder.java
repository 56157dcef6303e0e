package cmj.baselibrary.data.request;

/**
 * 取消待支付的金币订单
 */
public class ReqCancelGoldOrder {

    private String userid;
    private String orderid;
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

    public String getSource() {
        return source;
    }
}
