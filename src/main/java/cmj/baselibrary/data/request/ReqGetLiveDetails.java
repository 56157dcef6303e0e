/*
 * Holds the live id and user id for a live-detail request; the same object also carries count,
 * which the class comment ties to sending flowers.
 */
package cmj.baselibrary.data.request;

/**
 * 直播详情；送花时带count
 */
public class ReqGetLiveDetails {

    /**
     * liveid : 1
     * userid : 1
     * count : 1
     * source : Android
     */

    private String liveid;
    private String userid;
    /**
     * Stays 0 unless setCount is called, so a request built only for details carries count 0.
     */
    private int count;
    private String source = "Android";

    public String getLiveid() {
        return liveid;
    }

    public String getUserid() {
        return userid;
    }

    public int getCount() {
        return count;
    }

    public String getSource() {
        return source;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
