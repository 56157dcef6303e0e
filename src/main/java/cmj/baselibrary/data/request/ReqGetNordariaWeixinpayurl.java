/*
 * Same four public fields as the Alipay request; source has no default.
 */
package cmj.baselibrary.data.request;

/**
 * 供需信息发布费的微信支付参数
 */
public class ReqGetNordariaWeixinpayurl {

    public int userid;
    public String infoid;
    public String payprices;
    public String source;
}
