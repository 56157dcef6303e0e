/*
 * Request fields for deleting a show, naming the show and its user.
 */
package cmj.baselibrary.data.request;

/**
 * 删除秀
 */
public class ReqShowDel {

    private String showid;
    private String userid;

    /**
     * This is the only constructor, so both ids must be given when the object is created.
     */
    public ReqShowDel(String showid, String userid) {
        this.showid = showid;
        this.userid = userid;
    }

    public String getShowid() {
        return showid;
    }

    public String getUserid() {
        return userid;
    }

    public void setShowid(String showid) {
        this.showid = showid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
