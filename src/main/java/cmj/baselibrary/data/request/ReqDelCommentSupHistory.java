/*
 * Request body for deleting one entry from the received comments or likes history. Unlike most
 * requests here, it has no source field.
 */
package cmj.baselibrary.data.request;

/**
 * 删除收到的评论或点赞记录
 */
public class ReqDelCommentSupHistory {

    private String userid;
    private String cid;
    /**
     * ctype says which record list cid belongs to.
     */
    private int ctype;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }
}
