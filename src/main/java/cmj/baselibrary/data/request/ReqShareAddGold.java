/*
 * Request fields for awarding gold for a share, naming the shared item by connid and conntype.
 */
package cmj.baselibrary.data.request;

public class ReqShareAddGold {

    /**
     * userid :
     * connid : 3491001786
     * conntype : 1
     * source : Android
     */

    private String userid;
    /**
     * Kept as a String; the sample 3491001786 is too large for an int.
     */
    private String connid;
    private int conntype;//1.活动 2.新闻
    /**
     * Has no setter, so the source is always "Android".
     */
    private String source = "Android";

    public String getConnid() {
        return connid;
    }

    public int getConntype() {
        return conntype;
    }

    public String getSource() {
        return source;
    }

    public String getUserid() {
        return userid;
    }

    public void setConnid(String connid) {
        this.connid = connid;
    }

    public void setConntype(int conntype) {
        this.conntype = conntype;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

}
