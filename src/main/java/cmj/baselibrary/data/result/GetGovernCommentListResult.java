/*
 * Holds one entry in the official comment list: body text, add time, user id, userlocke, avatar
 * and a numeric comment id, each stored and returned unchanged.
 */
package cmj.baselibrary.data.result;

/**
 * 官方评论列表
 */
public class GetGovernCommentListResult {

    private String addtime;
    private String bodys;
    private String userid;
    /**
     * An int here, while GetCommentListResult keeps its commentid as a String, so ids from the two
     * lists need converting before they can be compared.
     */
    private int commentid;
    private String userlocke;
    /**
     * Named userhdimg here, whereas GetCommentListResult uses headimg and hdheadimg for its
     * avatars.
     */
    private String userhdimg;

    public String getAddtime() {
        return addtime;
    }

    public String getBodys() {
        return bodys;
    }

    public int getCommentid() {
        return commentid;
    }

    public String getUserhdimg() {
        return userhdimg;
    }

    public String getUserid() {
        return userid;
    }

    public String getUserlocke() {
        return userlocke;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setBodys(String bodys) {
        this.bodys = bodys;
    }

    public void setCommentid(int commentid) {
        this.commentid = commentid;
    }

    public void setUserhdimg(String userhdimg) {
        this.userhdimg = userhdimg;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUserlocke(String userlocke) {
        this.userlocke = userlocke;
    }
}
