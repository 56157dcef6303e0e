/*
 * Holds the ad slot key and user id for an ad-list request; source is fixed to "Android" because
 * it has no setter.
 */
package cmj.baselibrary.data.request;

/**
 * 获取广告列表
 */
public class ReqGetAdList {

    /**
     * adkey : welcomead   广告位标识
     * userid :
     * source : Android
     */

    private String adkey;
    private String userid;
    private String source = "Android";

    /**
     * Leaves adkey and userid null until their setters are called.
     */
    public ReqGetAdList() {
    }

    public ReqGetAdList(String adkey, String userid) {
        this.adkey = adkey;
        this.userid = userid;
    }

    public String getAdkey() {
        return adkey;
    }

    public String getUserid() {
        return userid;
    }

    public String getSource() {
        return source;
    }

    public void setAdkey(String adkey) {
        this.adkey = adkey;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
