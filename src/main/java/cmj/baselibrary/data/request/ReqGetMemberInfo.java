/*
 * Holds the user id whose profile is requested; source is always "Android" since it has no setter.
 */
package cmj.baselibrary.data.request;

/**
 * 用户信息
 */
public class ReqGetMemberInfo {

    private String userid;
    private String source = "Android";

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSource() {
        return source;
    }
}
