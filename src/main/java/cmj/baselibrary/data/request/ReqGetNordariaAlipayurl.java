/*
 * Public fields for an Alipay fee payment; source has no default.
 */
package cmj.baselibrary.data.request;

/**
 * 供需信息发布费的支付宝支付参数
 */
public class ReqGetNordariaAlipayurl {

    public int userid;
    public String infoid;
    public String payprices;
    public String source;
}
