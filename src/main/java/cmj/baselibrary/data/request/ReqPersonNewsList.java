/*
 * Holds a governor id with paging for that person's related news and career record; all three
 * fields are ints that stay 0 until set through their setters.
 */
package cmj.baselibrary.data.request;

/**
 * 问政人物：相关新闻、履历
 */
public class ReqPersonNewsList {

    private int governorid;
    private int pageindex;
    private int pagesize;

    public int getGovernorid() {
        return governorid;
    }

    public void setGovernorid(int governorid) {
        this.governorid = governorid;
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
