/*
 * Holds the reply to one shake action in plain mutable fields, each with a getter and a setter and
 * no validation.
 */
package cmj.baselibrary.data.result;

public class PostShakeResult {

    private String awardname;
    private int grade;
    private String msg;
    /**
     * Plain int, 0 until set, so a missing remaining count looks the same as none left.
     */
    private int remainingnum;
    /**
     * Kept as the given text; nothing checks that it is a well-formed URL.
     */
    private String shareurl;
    /**
     * state and grade are raw int codes with no named values here; callers decide what each number
     * means.
     */
    private int state;
    private int winnerid;

    public String getAwardname() {
        return awardname;
    }

    public int getGrade() {
        return grade;
    }

    public String getMsg() {
        return msg;
    }

    public int getRemainingnum() {
        return remainingnum;
    }

    public String getShareurl() {
        return shareurl;
    }

    public int getState() {
        return state;
    }

    public int getWinnerid() {
        return winnerid;
    }

    public void setAwardname(String awardname) {
        this.awardname = awardname;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRemainingnum(int remainingnum) {
        this.remainingnum = remainingnum;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setWinnerid(int winnerid) {
        this.winnerid = winnerid;
    }
}
