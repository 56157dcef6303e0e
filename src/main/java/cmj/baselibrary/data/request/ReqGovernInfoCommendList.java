/*
 * Holds the info item id and paging for its comment list; all three fields are ints and stay 0
 * until their setters are called.
 */
package cmj.baselibrary.data.request;

/**
 * 问政资讯：评论列表
 */
public class ReqGovernInfoCommendList {

    private int infoid;
    private int pageindex;
    private int pagesize;

    public int getInfoid() {
        return infoid;
    }

    public void setInfoid(int infoid) {
        this.infoid = infoid;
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
