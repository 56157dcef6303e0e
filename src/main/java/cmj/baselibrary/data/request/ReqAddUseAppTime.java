/*
 * Request body reporting how long the app was used between a start and an end time, for a device
 * and an optional user. source defaults to Android but, unlike most requests here, can be replaced
 * through setSource.
 */
package cmj.baselibrary.data.request;

/**
 * 使用app时长上报
 */
public class ReqAddUseAppTime {

    /**
     * begintime : 开始时间
     * endtime : 结束时间
     * userid :
     * sn : 设备标识
     * source : Android
     */

    private String begintime;
    /**
     * begintime and endtime are plain strings, so their format is whatever the caller writes. This
     * class does not check that the end follows the start.
     */
    private String endtime;
    private String userid;
    private String sn;
    private String source = "Android";

    public String getBegintime() {
        return begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getUserid() {
        return userid;
    }

    public String getSn() {
        return sn;
    }

    public String getSource() {
        return source;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
