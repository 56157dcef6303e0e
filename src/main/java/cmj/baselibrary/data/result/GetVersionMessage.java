/*
 * Carries server-sent version data and login switches, and is Parcelable so it can pass between
 * Android components. Four strings and three int flags are written and read in one fixed order;
 * the flags stay raw ints, so callers compare them to the values listed in the class comment.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 版本信息
 * versions为最新版本号，isupdate为1时强制更新，url为下载地址，bewrite为更新说明；
 * speak为0时需重新登录，openotherlogin为1时开启第三方登录
 */
public class GetVersionMessage implements Parcelable {

    private String name;
    private String versions;
    private String bewrite;
    private String url;
    private int isupdate;
    private int speak;
    private int openotherlogin;

    /**
     * Explicit no-arg constructor, needed since the Parcel constructor removes Java's implicit
     * one.
     */
    public GetVersionMessage() {
    }

    /**
     * Reads name, versions, bewrite, url, then isupdate, speak, openotherlogin, matching
     * writeToParcel; any change must be made to both methods in the same order.
     */
    protected GetVersionMessage(Parcel in) {
        this.name = in.readString();
        this.versions = in.readString();
        this.bewrite = in.readString();
        this.url = in.readString();
        this.isupdate = in.readInt();
        this.speak = in.readInt();
        this.openotherlogin = in.readInt();
    }

    /**
     * flags is ignored; every field is written the same way whatever the caller passes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.versions);
        dest.writeString(this.bewrite);
        dest.writeString(this.url);
        dest.writeInt(this.isupdate);
        dest.writeInt(this.speak);
        dest.writeInt(this.openotherlogin);
    }

    @Override
    public int describeContents() {
        // Returns 0 since no file descriptors are written.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR when unparceling; newArray serves typed arrays.
     */
    public static final Creator<GetVersionMessage> CREATOR = new Creator<GetVersionMessage>() {
        @Override
        public GetVersionMessage createFromParcel(Parcel source) {
            return new GetVersionMessage(source);
        }

        @Override
        public GetVersionMessage[] newArray(int size) {
            return new GetVersionMessage[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersions() {
        return versions;
    }

    public void setVersions(String versions) {
        this.versions = versions;
    }

    public String getBewrite() {
        return bewrite;
    }

    public void setBewrite(String bewrite) {
        this.bewrite = bewrite;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsupdate() {
        return isupdate;
    }

    public void setIsupdate(int isupdate) {
        this.isupdate = isupdate;
    }

    public int getSpeak() {
        return speak;
    }

    public void setSpeak(int speak) {
        this.speak = speak;
    }

    public int getOpenotherlogin() {
        return openotherlogin;
    }

    public void setOpenotherlogin(int openotherlogin) {
        this.openotherlogin = openotherlogin;
    }
}
