/*
 * Shared request body carrying only the user id, with source fixed to Android and no setter for
 * it.
 */
package cmj.baselibrary.data.request;

/**
 * 通用请求参数：仅用户id
 */
public class ReqCommonTwo {

    /**
     * userid :
     * source : Android
     */

    private String userid;
    private String source = "Android";

    public String getUserid() {
        return userid;
    }

    public String getSource() {
        return source;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
