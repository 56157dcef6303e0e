/*
 * Holds member profile values plus referralurl, nowtime and a token, each behind a plain getter
 * and setter with no logic. Fields such as gold, glevel, interal, issign and locke are declared
 * again here rather than shared with the member info result, so both classes must be edited when
 * one of them changes.
 */
package cmj.baselibrary.data.result;

public class GetMemberMessageResult {

    /**
     * userid is a String here, as in the member info result, so ids from the two compare with
     * equals.
     */
    private String userid;
    private String account;
    private String headimg;
    private int gold;
    private int glevel;
    private int interal;
    private int sex;
    private String referralcode;
    /**
     * referralurl sits beside referralcode, but neither is built from the other here, so both must
     * be set.
     */
    private String referralurl;
    private int issign;
    private int maxintegral;
    private int minintegral;
    private String locke;
    /**
     * nowtime is a raw string; nothing here parses it or compares it with other times.
     */
    private String nowtime;
    /**
     * issmreporter, like issign, is an int flag that reads 0 when never set.
     */
    private int issmreporter;
    /** The log-in token the server answers with the user (log in only). */
    private String token;

    /**
     * Returns null until setToken runs, and returns the value as stored, with no expiry or format
     * check.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getIssmreporter() {
        return issmreporter;
    }

    public void setIssmreporter(int issmreporter) {
        this.issmreporter = issmreporter;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getGlevel() {
        return glevel;
    }

    public void setGlevel(int glevel) {
        this.glevel = glevel;
    }

    public int getInteral() {
        return interal;
    }

    public void setInteral(int interal) {
        this.interal = interal;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getReferralcode() {
        return referralcode;
    }

    public void setReferralcode(String referralcode) {
        this.referralcode = referralcode;
    }

    public String getReferralurl() {
        return referralurl;
    }

    public void setReferralurl(String referralurl) {
        this.referralurl = referralurl;
    }

    public int getIssign() {
        return issign;
    }

    public void setIssign(int issign) {
        this.issign = issign;
    }

    public int getMaxintegral() {
        return maxintegral;
    }

    public void setMaxintegral(int maxintegral) {
        this.maxintegral = maxintegral;
    }

    public int getMinintegral() {
        return minintegral;
    }

    public void setMinintegral(int minintegral) {
        this.minintegral = minintegral;
    }

    public String getLocke() {
        return locke;
    }

    public void setLocke(String locke) {
        this.locke = locke;
    }

    public String getNowtime() {
        return nowtime;
    }

    public void setNowtime(String nowtime) {
        this.nowtime = nowtime;
    }
}
