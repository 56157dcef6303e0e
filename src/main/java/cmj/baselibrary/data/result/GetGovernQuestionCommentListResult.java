/*
 * Holds one message left on a question: time added, body text, comment id, the user's head image,
 * user id and a userlocke value. All are stored as Strings through plain getters and setters.
 */
package cmj.baselibrary.data.result;

//获取对应问题的留言列表
public class GetGovernQuestionCommentListResult {

    private String addtime;
    private String bodys;
    /**
     * Ids are Strings here, so comparing two comments or users needs equals rather than ==.
     */
    private String commentid;
    private String userhdimg;
    private String userid;
    private String userlocke;

    public String getAddtime() {
        return addtime;
    }

    public String getBodys() {
        return bodys;
    }

    public String getCommentid() {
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

    public void setCommentid(String commentid) {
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
