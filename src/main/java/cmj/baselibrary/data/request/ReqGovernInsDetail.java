/*
 * Request fields for one insurance item's details, chosen by ayid for a user.
 */
package cmj.baselibrary.data.request;

/**
 * 获取保险详情
 */
public class ReqGovernInsDetail {

    /**
     * ayid : 1
     */

    private int ayid;//保险ID/险种ID
    private String userid;//用户号

    public int getAyid() {
        return ayid;
    }

    public void setAyid(int ayid) {
        this.ayid = ayid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
