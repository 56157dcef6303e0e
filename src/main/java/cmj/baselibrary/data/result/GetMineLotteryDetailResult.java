/*
 * Holds the details of one lottery entry as plain values, all strings except garde, with getters
 * and setters and no logic. It repeats garde, winnernumber, awardname and validperiod from the
 * lottery list result, with no shared type linking the two classes.
 */
package cmj.baselibrary.data.result;

public class GetMineLotteryDetailResult {

    private int garde;
    private String getaddress;
    /**
     * validperiod is kept as text, so any expiry check has to parse it outside this class.
     */
    private String validperiod;
    private String winnernumber;
    private String intro;
    private String shareurl;
    private String awardname;

    public int getGarde() {
        return garde;
    }

    public void setGarde(int garde) {
        this.garde = garde;
    }

    public String getGetaddress() {
        return getaddress;
    }

    public void setGetaddress(String getaddress) {
        this.getaddress = getaddress;
    }

    public String getValidperiod() {
        return validperiod;
    }

    public void setValidperiod(String validperiod) {
        this.validperiod = validperiod;
    }

    public String getWinnernumber() {
        return winnernumber;
    }

    public void setWinnernumber(String winnernumber) {
        this.winnernumber = winnernumber;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getAwardname() {
        return awardname;
    }

    public void setAwardname(String awardname) {
        this.awardname = awardname;
    }
}
