/*
 * Holds one row of a lottery list as plain values behind getters and setters. garde and the
 * isouttime and isreceive flags are ints, and everything else is a string.
 */
package cmj.baselibrary.data.result;

public class GetMineLotteryListResult {
    /**
     * The upper-case field name gives the accessors getROWID and setROWID, and renaming the field
     * alone would leave them unchanged.
     */
    private String ROWID;
    private String winnerid;
    private String winnernumber;
    private String awardname;
    private String awardaddress;
    private String awardtime;
    private int isouttime;
    /**
     * isreceive, like isouttime, is an int flag. Nothing here ties it to validperiod or awardtime.
     */
    private int isreceive;
    private int garde;
    private String validperiod;

    public String getROWID() {
        return ROWID;
    }

    public void setROWID(String ROWID) {
        this.ROWID = ROWID;
    }

    public String getWinnerid() {
        return winnerid;
    }

    public void setWinnerid(String winnerid) {
        this.winnerid = winnerid;
    }

    public String getWinnernumber() {
        return winnernumber;
    }

    public void setWinnernumber(String winnernumber) {
        this.winnernumber = winnernumber;
    }

    public String getAwardname() {
        return awardname;
    }

    public void setAwardname(String awardname) {
        this.awardname = awardname;
    }

    public String getAwardaddress() {
        return awardaddress;
    }

    public void setAwardaddress(String awardaddress) {
        this.awardaddress = awardaddress;
    }

    public String getAwardtime() {
        return awardtime;
    }

    public void setAwardtime(String awardtime) {
        this.awardtime = awardtime;
    }

    /**
     * Named like a boolean getter, but it returns the stored int unchanged. Callers compare the
     * result with a number, and it is 0 when never set.
     */
    public int isIsouttime() {
        return isouttime;
    }

    public void setIsouttime(int isouttime) {
        this.isouttime = isouttime;
    }

    public int getIsreceive() {
        return isreceive;
    }

    public void setIsreceive(int isreceive) {
        this.isreceive = isreceive;
    }

    public int getGarde() {
        return garde;
    }

    public void setGarde(int garde) {
        this.garde = garde;
    }

    public String getValidperiod() {
        return validperiod;
    }

    public void setValidperiod(String validperiod) {
        this.validperiod = validperiod;
    }
}
