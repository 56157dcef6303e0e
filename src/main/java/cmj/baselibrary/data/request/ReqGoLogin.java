/*
 * Holds login credentials set once through the constructor; there are no setters and no source
 * field.
 */
package cmj.baselibrary.data.request;

/**
 * 账号（手机号）密码登录
 */
public class ReqGoLogin {

    private String account;
    private String password;

    public ReqGoLogin(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }
}
