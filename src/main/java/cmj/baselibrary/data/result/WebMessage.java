/*
 * Carries a URL and a show-header flag between components as a Parcelable, written and read back
 * in that order.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class WebMessage implements Parcelable {
    private String url;
    private boolean isshowhead;

    public WebMessage(String url,boolean isshowhead){
        this.url=url;
        this.isshowhead=isshowhead;
    }
    /**
     * Leaves url null and isshowhead false until the setters run.
     */
    public WebMessage(){

    }

    public String getUrl() {
        return url;
    }

    public boolean isShowHead() {
        return isshowhead;
    }
    public void setShowHead(boolean show) {
         isshowhead=show;
    }
    public void setUrl(String url) {
        this.url = url;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.url);
        // The boolean goes into the parcel as a byte: 1 for true, 0 for false.
        dest.writeByte(this.isshowhead ? (byte) 1 : (byte) 0);
    }

    public WebMessage(Parcel in) {
        this.url = in.readString();
        // Any non-zero byte reads as true, so a written 1 restores true and a written 0 restores
        // false.
        this.isshowhead = in.readByte() != 0;
    }

    public static final Creator<WebMessage> CREATOR = new Creator<WebMessage>() {
        @Override
        public WebMessage createFromParcel(Parcel source) {
            return new WebMessage(source);
        }

        @Override
        public WebMessage[] newArray(int size) {
            return new WebMessage[size];
        }
    };
}
