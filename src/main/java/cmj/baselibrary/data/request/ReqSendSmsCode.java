/*
 * Holds the phone number and an int purpose code for sending an SMS code; type stays 0 unless set.
 */
package cmj.baselibrary.data.request;

/**
 * 发送短信验证码；type 0 注册，其他见调用处
 */
public class ReqSendSmsCode {

    private String mobile;
    private int type;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
