/*
 * Identifies one comment and the acting user for a like or delete call. Both are set in the
 * constructor and there are no setters, with source fixed to Android.
 */
package cmj.baselibrary.data.request;

/**
 * 评论点赞/删除
 */
public class ReqComment {

    /**
     * commentid : 1
     * userid : 1
     * source : Android
     */

    private String commentid;
    private String userid;
    private String source = "Android";

    public ReqComment(String commentid, String userid) {
        this.commentid = commentid;
        this.userid = userid;
    }

    public String getCommentid() {
        return commentid;
    }

    public String getUserid() {
        return userid;
    }

    public String getSource() {
        return source;
    }
}
