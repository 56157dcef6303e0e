/*
 * Holds a report on one show: its id, the reason text and the reporting user, all Strings that
 * stay null until set; source is fixed to "Android" since it has no setter.
 */
package cmj.baselibrary.data.request;

/**
 * 举报秀秀
 */
public class ReqShowReport {

    /**
     * showid : 1
     * reason : 举报理由
     * userid : 1
     * source : Android
     */

    private String showid;
    private String reason;
    private String userid;
    private String source = "Android";

    public String getShowid() {
        return showid;
    }

    public String getReason() {
        return reason;
    }

    public String getUserid() {
        return userid;
    }

    public String getSource() {
        return source;
    }

    public void setShowid(String showid) {
        this.showid = showid;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
