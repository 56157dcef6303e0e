/*
 * Holds only paging for the government person list; both ints default to 0 until their setters are
 * called.
 */
package cmj.baselibrary.data.request;

/**
 * 问政人物列表
 */
public class ReqGovernPersonList {

    private int pageindex;
    private int pagesize;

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
