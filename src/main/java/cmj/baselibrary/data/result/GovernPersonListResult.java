/*
 * Holds one person entry that can pass between Android components as a Parcelable and can also be
 * Java-serialized. Getters and setters store fields unchanged. writeToParcel writes the ten fields
 * in a fixed order, and the Parcel constructor reads them back in that same order. CREATOR calls
 * that constructor when the platform rebuilds the object.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class GovernPersonListResult implements Serializable, Parcelable {

    private int governorid;
    private int clicknum;
    private String realname;
    private String hdimg;
    private String intro;
    private String nowposition;
    private String showimg;
    private String lasttime;
    private String title;
    private String indeximg;

    public int getClicknum() {
        return clicknum;
    }

    public int getGovernorid() {
        return governorid;
    }

    public String getHdimg() {
        return hdimg;
    }

    public String getIndeximg() {
        return indeximg;
    }

    public String getIntro() {
        return intro;
    }

    public String getLasttime() {
        return lasttime;
    }

    public String getNowposition() {
        return nowposition;
    }

    public String getRealname() {
        return realname;
    }

    public String getShowimg() {
        return showimg;
    }

    public String getTitle() {
        return title;
    }

    public void setClicknum(int clicknum) {
        this.clicknum = clicknum;
    }

    public void setGovernorid(int governorid) {
        this.governorid = governorid;
    }

    public void setHdimg(String hdimg) {
        this.hdimg = hdimg;
    }

    public void setIndeximg(String indeximg) {
        this.indeximg = indeximg;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    public void setNowposition(String nowposition) {
        this.nowposition = nowposition;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setShowimg(String showimg) {
        this.showimg = showimg;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Needed because declaring the Parcel constructor removes the implicit no-argument one; it
     * leaves the ints at 0 and the Strings null.
     */
    public GovernPersonListResult() {

    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Order is a contract with the Parcel constructor: two ints first, then eight strings from
        // realname to indeximg. A field added, removed or moved here must change there too, or
        // every later field is read from the wrong slot.
        dest.writeInt(this.governorid);
        dest.writeInt(this.clicknum);
        dest.writeString(this.realname);
        dest.writeString(this.hdimg);
        dest.writeString(this.intro);
        dest.writeString(this.nowposition);
        dest.writeString(this.showimg);
        dest.writeString(this.lasttime);
        dest.writeString(this.title);
        dest.writeString(this.indeximg);
    }

    /**
     * Reads in exactly the write order; writeString and readString carry nulls through, so an
     * unset String comes back null.
     */
    public GovernPersonListResult(Parcel in) {
        this.governorid = in.readInt();
        this.clicknum = in.readInt();
        this.realname = in.readString();
        this.hdimg = in.readString();
        this.intro = in.readString();
        this.nowposition = in.readString();
        this.showimg = in.readString();
        this.lasttime = in.readString();
        this.title = in.readString();
        this.indeximg = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when unparcelling, and reading the
     * object from a Parcel fails without it.
     */
    public static final Creator<GovernPersonListResult> CREATOR = new Creator<GovernPersonListResult>() {
        @Override
        public GovernPersonListResult createFromParcel(Parcel source) {
            return new GovernPersonListResult(source);
        }

        @Override
        public GovernPersonListResult[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new GovernPersonListResult[size];
        }
    };
}
