/*
 * Holds several optional filters in one object; every int filter starts at 0 and userid at null,
 * so a fresh instance carries no filter values and only the ones set with setters differ.
 */
package cmj.baselibrary.data.request;

/**
 * 问政资讯列表：机构的资讯（agid），或全部资讯；infoid 取一条资讯的详情；isorder 1 只要用户关注的机构的资讯
 */
public class ReqGovernInsInfoList {

    private int agid;
    private int infoid;
    private String userid;
    /**
     * Left at 0 unless setIsorder is called; the class comment gives 1 its meaning.
     */
    private int isorder;
    private int pageindex;
    private int pagesize;

    public int getAgid() {
        return agid;
    }

    public void setAgid(int agid) {
        this.agid = agid;
    }

    public int getInfoid() {
        return infoid;
    }

    public void setInfoid(int infoid) {
        this.infoid = infoid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getIsorder() {
        return isorder;
    }

    public void setIsorder(int isorder) {
        this.isorder = isorder;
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
