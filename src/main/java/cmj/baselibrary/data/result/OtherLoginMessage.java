/*
 * Carries third-party login details between components as a Parcelable. setApp turns a
 * ShareHelper.LoginPlatform into a platform string, and getApp returns that string. The parcel
 * methods write and read the four strings in one fixed order.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

import cmj.baselibrary.util.ShareHelper;

public class OtherLoginMessage implements Parcelable {

    private String app;//登录的平台，分别是微信 qq 微博 ，返回分别对应weixin,qq ,sina
    private String openid;//第三方的 openid
    private String realname;
    private String icon;

    public OtherLoginMessage() {

    }

    public String getApp() {
        return app;
    }

    public String getIcon() {
        return icon;
    }

    public String getOpenid() {
        return openid;
    }

    public String getRealname() {
        return realname;
    }

    /**
     * Maps QQ to "qq", WEIXIN to "weixin" and SINA to "sina". Any other constant leaves app
     * unchanged, since the switch has no default, and a null platform throws NullPointerException
     * at the switch.
     */
    public void setApp(ShareHelper.LoginPlatform platform) {
        switch (platform){
            case QQ:
                app="qq";
                break;
            case WEIXIN:
                app="weixin";
                break;
            case SINA:
                app="sina";
                break;
        }
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Written as app, openid, realname, icon; the Parcel constructor must read in this same
        // order.
        parcel.writeString(this.app);
        parcel.writeString(this.openid);
        parcel.writeString(this.realname);
        parcel.writeString(this.icon);
    }

    /**
     * Restores app as the stored string directly, without passing through the platform mapping in
     * setApp.
     */
    public OtherLoginMessage(Parcel in) {
        this.app = in.readString();
        this.openid = in.readString();
        this.realname = in.readString();
        this.icon = in.readString();
    }

    public static final Creator<OtherLoginMessage> CREATOR = new Creator<OtherLoginMessage>() {
        @Override
        public OtherLoginMessage createFromParcel(Parcel source) {
            return new OtherLoginMessage(source);
        }

        @Override
        public OtherLoginMessage[] newArray(int size) {
            return new OtherLoginMessage[size];
        }
    };
}
