/*
 * One invited account with its registration time as a string; both fields use plain getters and
 * setters with no parsing.
 */
package cmj.baselibrary.data.result;

/**
 * 我邀请的用户
 */
public class GetUserInviteData {

    private String account;
    private String regtime;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getRegtime() {
        return regtime;
    }

    public void setRegtime(String regtime) {
        this.regtime = regtime;
    }
}
