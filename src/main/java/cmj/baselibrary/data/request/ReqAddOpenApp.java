/*
 * Request body reporting an app launch. Unlike most requests here, source has no default and must
 * be set; the sample joins Android, device info and version with the @:@ separator.
 */
package cmj.baselibrary.data.request;

/**
 * 打开app上报
 */
public class ReqAddOpenApp {

    /**
     * sn : 设备标识
     * source : Android@:@设备信息@:@版本号
     * userid :
     */

    private String sn;
    private String source;
    /**
     * userid is left empty in the sample.
     */
    private String userid;

    public String getSn() {
        return sn;
    }

    public String getSource() {
        return source;
    }

    public String getUserid() {
        return userid;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
