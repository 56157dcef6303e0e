/*
 * Request fields for fetching live-stream speech entries, with filters for liveid, istop, ordering
 * and paging. The maxid, pageindex and pagesize values control which page of entries comes back.
 */
package cmj.baselibrary.data.request;

public class ReqGetLiveSpeak {

    /**
     * maxid : 2
     * liveid : 1
     * istop : 1
     * pageindex : 1
     * pagesize : 1
     * orderby : 1
     */
    private String liveid;
    /**
     * Starts at 0 until setIstop is called; the sample shows 1.
     */
    private int istop;

    private int orderby = 0;//1 台词跟新时间顺序 0 台词跟新时间
    private int pageindex;

    public int getIstop() {
        return istop;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setIstop(int istop) {
        this.istop = istop;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public void setOrderby(int orderby) {
        this.orderby = orderby;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setMaxid(int maxid) {
        this.maxid = maxid;
    }

    /**
     * pagesize and maxid are declared below the methods that use them, but they are still ordinary
     * instance fields and start at 0.
     */
    private int pagesize;
    /**
     * Has a setter, like the other fields; unset it is 0, while the sample shows 2.
     */
    private int maxid;

    public int getOrderby() {
        return orderby;
    }

    public int getPageindex() {
        return pageindex;
    }

    public int getPagesize() {
        return pagesize;
    }

    public int getMaxid() {
        return maxid;
    }
}
