/*
 * Holds the user id and paging for the user's own lottery wins, with source fixed to "Android"
 * because it has no setter.
 */
package cmj.baselibrary.data.request;

/**
 * 我的中奖列表
 */
public class ReqMineLotteryList {

    /**
     * userid : 1
     * pageindex : 1
     * pagesize : 20
     * source : Android
     */

    private String userid;
    /**
     * 0 until set; the sample above starts at page 1 with 20 rows per page.
     */
    private int pageindex;
    private int pagesize;
    private String source = "Android";

    public String getUserid() {
        return userid;
    }

    public int getPageindex() {
        return pageindex;
    }

    public int getPagesize() {
        return pagesize;
    }

    public String getSource() {
        return source;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
