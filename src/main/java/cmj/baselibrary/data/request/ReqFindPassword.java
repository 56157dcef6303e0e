/*
 * Request body for resetting a password with the phone number, the SMS code sent to it and the new
 * password. It has no source field.
 */
package cmj.baselibrary.data.request;

/**
 * 找回密码（短信验证码）
 */
public class ReqFindPassword {

    private String mobile;
    private String code;
    /**
     * newpwd is stored as given, with no length or confirmation check here.
     */
    private String newpwd;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNewpwd() {
        return newpwd;
    }

    public void setNewpwd(String newpwd) {
        this.newpwd = newpwd;
    }
}
