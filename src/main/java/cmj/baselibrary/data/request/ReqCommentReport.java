/*
 * Request body for reporting a comment with a report type and a free-text reason. The caller fills
 * the fields through setters, and source stays fixed to Android.
 */
package cmj.baselibrary.data.request;

/**
 * 举报评论
 */
public class ReqCommentReport {

    /**
     * commentid : 1
     * vid :
     * reporttype : 1
     * reason : 举报理由
     * userid : 1
     * source : Android
     */

    private String commentid;
    /**
     * vid may stay empty, as in the sample.
     */
    private String vid;
    /**
     * reporttype is 0 when never set; the sample uses 1.
     */
    private int reporttype;
    private String reason;
    private String userid;
    private String source = "Android";

    public String getCommentid() {
        return commentid;
    }

    public String getVid() {
        return vid;
    }

    public int getReporttype() {
        return reporttype;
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

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setReporttype(int reporttype) {
        this.reporttype = reporttype;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
