package cmj.baselibrary.data.request;

/**
 * 取消待支付的金币订单：用户id + 订单号，与支付参数相同
 */
public class ReqCancelGoldOrder extends ReqGoldOrederCommon {
}
