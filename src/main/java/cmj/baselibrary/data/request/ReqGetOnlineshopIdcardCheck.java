/*
 * Request fields for checking a user's ID card in the online shop, with a fixed siteid.
 */
package cmj.baselibrary.data.request;

public class ReqGetOnlineshopIdcardCheck {

    /**
     * userid : 10025
     */

    private String userid;
    /**
     * Has no setter, so every instance sends this site value.
     */
    private String siteid = "10025";

    public String getSiteid() {
        return siteid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
