/*
 * Holds a member's profile values behind plain getters and setters, with nothing derived. It
 * shares most fields with the member message result, but adds isowner, homeid, liveflower and
 * homegold and lacks referralurl, nowtime and token. The two classes share no base type, so a
 * field added to one is not seen in the other.
 */
package cmj.baselibrary.data.result;

public class GetMemberInfoResult {

    private String userid;
    private String account;
    private String headimg;
    /**
     * isowner, issign and issmreporter are ints rather than booleans. Callers test them against
     * numbers, and an unset value reads as 0.
     */
    private int isowner;
    private int homeid;
    private int liveflower;
    private int gold;
    private int glevel;
    private int homegold;
    /**
     * The field is spelled interal, as are getInteral and setInteral, so renaming the field alone
     * leaves the accessor names unchanged.
     */
    private int interal;
    private int sex;
    private String referralcode;
    private int issign;
    /**
     * maxintegral and minintegral are stored independently. Nothing here checks that min is not
     * above max, or relates either one to interal.
     */
    private int maxintegral;
    private int minintegral;
    /**
     * locke is kept as an opaque string that this class neither reads nor validates.
     */
    private String locke;
    private int issmreporter;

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

    public int getIsowner() {
        return isowner;
    }

    public void setIsowner(int isowner) {
        this.isowner = isowner;
    }

    public int getHomeid() {
        return homeid;
    }

    public void setHomeid(int homeid) {
        this.homeid = homeid;
    }

    public int getLiveflower() {
        return liveflower;
    }

    public void setLiveflower(int liveflower) {
        this.liveflower = liveflower;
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

    public int getHomegold() {
        return homegold;
    }

    public void setHomegold(int homegold) {
        this.homegold = homegold;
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

    public int getIssmreporter() {
        return issmreporter;
    }

    public void setIssmreporter(int issmreporter) {
        this.issmreporter = issmreporter;
    }
}
