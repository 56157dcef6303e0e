/*
 * Request fields for a refund request on an order, with a remark and an amount; it inherits from
 * ReqCommonTwo.
 */
package cmj.baselibrary.data.request;

/**
 * 退款申请
 */
public class ReqRefundOrder extends ReqCommonTwo {
    /**
     * orderid : 3649300058794
     * appremark : 测试
     * money : 260
     */
    private String orderid;
    private String appremark;
    /**
     * A float, so the amount is stored only approximately; for example, 0.1 cannot be held
     * exactly.
     */
    private float money;

    public String getAppremark() {
        return appremark;
    }

    public float getMoney() {
        return money;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setAppremark(String appremark) {
        this.appremark = appremark;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

}
