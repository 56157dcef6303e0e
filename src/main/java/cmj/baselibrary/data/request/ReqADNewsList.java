/*
 * Request body for the ad slot list of a news column. The caller sets userid and adcolumnid, while
 * source is fixed to Android and has no setter.
 */
package cmj.baselibrary.data.request;

/**
 * 新闻栏目推广位（广告）列表
 */
public class ReqADNewsList {

    /**
     * userid : 1
     * adcolumnid : 1
     * source : Android
     */

    private String userid;
    /**
     * adcolumnid is 0 if it is never set.
     */
    private int adcolumnid;
    private String source = "Android";

    public String getUserid() {
        return userid;
    }

    public int getAdcolumnid() {
        return adcolumnid;
    }

    public String getSource() {
        return source;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setAdcolumnid(int adcolumnid) {
        this.adcolumnid = adcolumnid;
    }
}
