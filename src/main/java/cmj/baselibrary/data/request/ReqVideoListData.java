/*
 * Request body for a paged video list. The caller fills the user, category, short-video flag and
 * page fields through setters before sending. source is fixed when the object is built.
 */
package cmj.baselibrary.data.request;

/**
 * 视频列表：按分类(vcid)或小视频(isxsp=1)；直播秀列表也用它分页
 */
public class ReqVideoListData {

    /**
     * userid : 1
     * vcid : 1
     * isxsp : 0
     * pageindex : 1
     * pagesize : 10
     * source : Android
     */

    private String userid;
    /**
     * Unset int fields stay 0, so a request built without setVcid or setIsxsp sends 0 for both.
     */
    private int vcid;
    private int isxsp;
    private int pageindex;
    private int pagesize;
    /**
     * There is no setter, so source always keeps this preset value.
     */
    private String source = "Android";

    public String getUserid() {
        return userid;
    }

    public int getVcid() {
        return vcid;
    }

    public int getIsxsp() {
        return isxsp;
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

    public void setVcid(int vcid) {
        this.vcid = vcid;
    }

    public void setIsxsp(int isxsp) {
        this.isxsp = isxsp;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
