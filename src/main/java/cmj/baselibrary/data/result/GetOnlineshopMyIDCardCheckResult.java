/*
 * Holds the real-name status plus the name and ID card number behind it; each field has a plain
 * getter and setter, and nothing is validated or derived here.
 */
package cmj.baselibrary.data.result;

/**
 * 我的实名认证：state 为 1 时已认证
 */
public class GetOnlineshopMyIDCardCheckResult {

    private int state;
    private String realname;
    private String idCard;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
