/*
 * Request fields for a shake-to-win draw, naming the user and the draw.
 */
package cmj.baselibrary.data.request;

/**
 *
 * 摇一摇抽奖
 */
public class ReqPostShake {

    /**
     * userid :
     * drawid : 3409000002
     * source : Android
     */

    private String userid;
    private String drawid;
    /**
     * Has no setter, so the source is always "Android".
     */
    private String source = "Android";

    public String getDrawid() {
        return drawid;
    }

    public String getSource() {
        return source;
    }

    public String getUserid() {
        return userid;
    }

    public void setDrawid(String drawid) {
        this.drawid = drawid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

}
