/*
 * Holds a single string field with a plain getter and setter. It is null until set.
 */
package cmj.baselibrary.data.result;

/**
 * 支付宝支付信息，orderstring为交给支付宝的订单串
 */
public class GetMallAlipayResult {

    private String orderstring;

    public String getOrderstring() {
        return orderstring;
    }

    public void setOrderstring(String orderstring) {
        this.orderstring = orderstring;
    }
}
