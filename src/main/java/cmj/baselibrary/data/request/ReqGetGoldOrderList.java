/*
 * Holds the user id and page settings for a paged list of that user's gold orders; source is fixed
 * to "Android".
 */
package cmj.baselibrary.data.request;

/**
 * 我的金币订单（分页）
 */
public class ReqGetGoldOrderList {

    private String userid;
    /**
     * Both paging ints are 0 until their setters run, so an unset request carries page 0 and size
     * 0.
     */
    private int pageindex;
    private int pagesize;
    private String source = "Android";

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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

    public String getSource() {
        return source;
    }
}
