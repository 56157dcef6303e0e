/*
 * Holds the data to bind a phone number to a third-party login: the same app and openid pair that
 * ReqOtherLogin carries, a profile icon and name, the phone number, a verification code and a
 * referral code.
 */
package cmj.baselibrary.data.request;

/**
 * 第三方登录后绑定手机号
 */
public class ReqOtherRegister {

    private String app;
    private String openid;
    private String icon;
    private String realname;
    private String usermobile;
    /**
     * Holds the SMS verification code as text, so leading zeros are kept.
     */
    private String code;
    /**
     * A referral code; like every field here it stays null unless its setter is called.
     */
    private String referralcode;

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getUsermobile() {
        return usermobile;
    }

    public void setUsermobile(String usermobile) {
        this.usermobile = usermobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getReferralcode() {
        return referralcode;
    }

    public void setReferralcode(String referralcode) {
        this.referralcode = referralcode;
    }
}
