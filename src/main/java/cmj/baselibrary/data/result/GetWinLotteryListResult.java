/*
 * Holds one lottery winner record in plain mutable fields, with a getter and a setter per field
 * and no validation.
 */
package cmj.baselibrary.data.result;

public class GetWinLotteryListResult {

    /**
     * Upper-case field, so its accessors are getROWID and setROWID rather than camel-cased names.
     */
    private String ROWID;
    private String userheadimg;
    private String userid;
    private String username;
    private String winnerid;
    /**
     * Stored as a String, so leading zeros or non-digit characters pass through unchanged.
     */
    private String winnernumber;
    /**
     * Raw int type code; an unset record reads as 0.
     */
    private int winnertype;
    /**
     * Kept as the text given to the setter; nothing here parses it into a date or time.
     */
    private String winningtime;

    public String getROWID() {
        return ROWID;
    }

    public String getUserheadimg() {
        return userheadimg;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getWinnerid() {
        return winnerid;
    }

    public String getWinnernumber() {
        return winnernumber;
    }

    public int getWinnertype() {
        return winnertype;
    }

    public String getWinningtime() {
        return winningtime;
    }

    public void setROWID(String ROWID) {
        this.ROWID = ROWID;
    }

    public void setUserheadimg(String userheadimg) {
        this.userheadimg = userheadimg;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWinnerid(String winnerid) {
        this.winnerid = winnerid;
    }

    public void setWinnernumber(String winnernumber) {
        this.winnernumber = winnernumber;
    }

    public void setWinnertype(int winnertype) {
        this.winnertype = winnertype;
    }

    public void setWinningtime(String winningtime) {
        this.winningtime = winningtime;
    }
}
