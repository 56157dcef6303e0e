/*
 * Identifies one message in a live room to delete, together with the acting user. All three ids
 * are set through the constructor and there are no setters, with source fixed to Android.
 */
package cmj.baselibrary.data.request;

/**
 * 删除直播互动发言
 */
public class ReqDelLiveDiscuss {

    /**
     * liveid : 1
     * speakid : 1
     * userid : 1
     * source : Android
     */

    private String liveid;
    private String speakid;
    private String userid;
    private String source = "Android";

    /**
     * The argument order is live id, then message id, then user id. All three are strings, so
     * swapping them compiles but sends the wrong ids.
     */
    public ReqDelLiveDiscuss(String liveid, String speakid, String userid) {
        this.liveid = liveid;
        this.speakid = speakid;
        this.userid = userid;
    }

    public String getLiveid() {
        return liveid;
    }

    public String getSpeakid() {
        return speakid;
    }

    public String getUserid() {
        return userid;
    }

    public String getSource() {
        return source;
    }
}
