/*
 * Holds a new comment on a government-affairs info item: who posts it, which item by its int id,
 * and the text.
 */
package cmj.baselibrary.data.request;

/**
 * 问政资讯：发表评论
 */
public class ReqGovernAddComent {

    private String userid;
    /**
     * An int id, so an unset request targets 0.
     */
    private int infoid;
    private String comment;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getInfoid() {
        return infoid;
    }

    public void setInfoid(int infoid) {
        this.infoid = infoid;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
