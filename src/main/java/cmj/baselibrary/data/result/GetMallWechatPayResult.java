/*
 * Seven string fields carrying the values a payment request needs, all stored and returned
 * unchanged.
 */
package cmj.baselibrary.data.result;

/**
 * 微信支付参数，对应PayReq的各项
 */
public class GetMallWechatPayResult {

    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * Named packages, not package, because package is a reserved word in Java and cannot be used
     * as a field name.
     */
    private String packages;
    private String noncestr;
    /**
     * Kept as a string, so no numeric conversion happens here.
     */
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackages() {
        return packages;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
