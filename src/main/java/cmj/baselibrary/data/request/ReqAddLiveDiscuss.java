/*
 * Request body for posting a message in a live room's interaction area. The caller sets the user,
 * the live id and the text; source stays fixed to Android since it has no setter.
 */
package cmj.baselibrary.data.request;

/**
 * 直播互动发言
 */
public class ReqAddLiveDiscuss {

    /**
     * userid : 1
     * liveid : 1
     * content : 发言内容
     * source : Android
     */

    private String userid;
    private String liveid;
    /**
     * content is sent as given, with no length or empty check here.
     */
    private String content;
    private String source = "Android";

    public String getUserid() {
        return userid;
    }

    public String getLiveid() {
        return liveid;
    }

    public String getContent() {
        return content;
    }

    public String getSource() {
        return source;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
