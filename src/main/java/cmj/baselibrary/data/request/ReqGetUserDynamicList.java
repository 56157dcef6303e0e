/*
 * Holds the user id, dynamic type and paging for a user's activity feed; unlike most siblings it
 * has no source field.
 */
package cmj.baselibrary.data.request;

/**
 * 用户动态（收到的评论、点赞）分页
 */
public class ReqGetUserDynamicList {

    private String userid;
    /**
     * Selects the kind of activity by number; it is 0 until setConntype is called.
     */
    private int conntype;
    private int pageindex;
    private int pagesize;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getConntype() {
        return conntype;
    }

    public void setConntype(int conntype) {
        this.conntype = conntype;
    }

    public int getPageindex() {
        return pageindex;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
