/*
 * Holds the query for a paged tip-off list, either one user's own reports or a keyword search,
 * with source fixed to "Android".
 */
package cmj.baselibrary.data.request;

/**
 * 报料列表：我的报料(userid)或搜索(searchkey)
 */
public class ReqReportList {

    /**
     * userid : 1
     * searchkey :
     * pageindex : 1
     * pagesize : 10
     * source : Android
     */

    private String userid;
    /**
     * Null until set; the sample shows it empty when listing by user.
     */
    private String searchkey;
    /**
     * 0 until set; the sample uses page 1 with 10 rows per page.
     */
    private int pageindex;
    private int pagesize;
    private String source = "Android";

    public String getUserid() {
        return userid;
    }

    public String getSearchkey() {
        return searchkey;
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

    public void setSearchkey(String searchkey) {
        this.searchkey = searchkey;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
