/*
 * Holds the user and institution ids for toggling a follow; the same two fields serve both
 * following and unfollowing.
 */
package cmj.baselibrary.data.request;

/**
 * 问政机构：关注/取消关注
 */
public class ReqGovernOrderIns {

    private String userid;
    private int agid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getAgid() {
        return agid;
    }

    public void setAgid(int agid) {
        this.agid = agid;
    }
}
