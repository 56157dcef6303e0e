/*
 * Holds phone-number registration data: mobile, password, the SMS code and a referral code, each a
 * String set through its own setter and null until then.
 */
package cmj.baselibrary.data.request;

/**
 * 手机号注册
 */
public class ReqRegister {

    private String mobile;
    private String password;
    /**
     * Kept as text so a code with leading zeros is sent unchanged.
     */
    private String code;
    private String referralcode;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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
