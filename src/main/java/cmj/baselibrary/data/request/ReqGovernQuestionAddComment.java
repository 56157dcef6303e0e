/*
 * Holds a comment posted on a government question: the poster's String user id, the int question
 * id, and the text; it mirrors the info-comment request but keys on qid.
 */
package cmj.baselibrary.data.request;

/**
 * 问政问题：发表评论
 */
public class ReqGovernQuestionAddComment {

    private String userid;
    private int qid;
    private String comment;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
