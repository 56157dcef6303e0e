/*
 * Holds the user id whose followed institutions are listed, plus topnum, an int that is 0 until
 * set.
 */
package cmj.baselibrary.data.request;

/**
 * 问政：用户关注的机构
 */
public class ReqGovernGetUserInsList {

    private String userid;
    private int topnum;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getTopnum() {
        return topnum;
    }

    public void setTopnum(int topnum) {
        this.topnum = topnum;
    }
}
