/*
 * Shared paged request body holding a user id, a page index and a page size, with source fixed to
 * Android.
 */
package cmj.baselibrary.data.request;

/**
 * 通用请求参数：用户id + 分页
 */
public class ReqCommonOne {

    /**
     * userid :
     * pageindex : 1
     * pagesize : 20
     * source : Android
     */

    private String userid;
    /**
     * pageindex and pagesize start at 0 if never set, so callers set both; the sample asks for
     * page 1 with 20 rows.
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
