/*
 * Holds the ad id and user id reported when an ad is clicked to earn gold; both start null, and
 * source is fixed to "Android".
 */
package cmj.baselibrary.data.request;

/**
 * 点击广告加金币
 */
public class ReqReadAdAddGold {

    /**
     * adid :
     * userid :
     * source : Android
     */

    private String adid;
    private String userid;
    private String source = "Android";

    public String getAdid() {
        return adid;
    }

    public String getUserid() {
        return userid;
    }

    public String getSource() {
        return source;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
