/*
 * Holds an institution id, a question id and paging in one object; every field is an int, so an
 * untouched instance has agid 0, which the class comment reads as all institutions.
 */
package cmj.baselibrary.data.request;

/**
 * 问政问题列表（agid 0 为全部）；qid 取一条问题的详情
 */
public class ReqGovernInsQuestion {

    private int agid;
    private int qid;
    private int pageindex;
    private int pagesize;

    public int getAgid() {
        return agid;
    }

    public void setAgid(int agid) {
        this.agid = agid;
    }

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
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
