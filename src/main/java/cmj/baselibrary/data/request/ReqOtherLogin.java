/*
 * Holds the third-party platform name and the user's openid on that platform, both set through
 * setters after construction.
 */
package cmj.baselibrary.data.request;

/**
 * 第三方登录
 */
public class ReqOtherLogin {

    private String app;
    private String openid;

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
}
