/*
 * Holds one service entry and lets it travel through an Android Parcel. The Parcel constructor and
 * writeToParcel must read and write the same fields in the same order. CREATOR is what the
 * platform uses to rebuild single instances and arrays from a parcel.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

public class GetServiceListResult implements Parcelable{

    private String icon;
    private int isshowhead;
    private String jumpurl;
    private String name;
    private String subname;


    /**
     * Reads name, subname, icon, jumpurl and then isshowhead, matching writeToParcel. Swapping any
     * two of the String reads would put values into the wrong fields without any error.
     */
    public GetServiceListResult(Parcel in) {
        name = in.readString();
        subname = in.readString();
        icon = in.readString();
        jumpurl = in.readString();
        isshowhead = in.readInt();
    }

    public static final Creator<GetServiceListResult> CREATOR = new Creator<GetServiceListResult>() {
        @Override
        public GetServiceListResult createFromParcel(Parcel in) {
            return new GetServiceListResult(in);
        }

        @Override
        public GetServiceListResult[] newArray(int size) {
            return new GetServiceListResult[size];
        }
    };

    /**
     * Lets callers build an empty entry and fill it through the setters.
     */
    public GetServiceListResult() {

    }

    public String getIcon() {
        return icon;
    }

    public int getIsshowhead() {
        return isshowhead;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public String getName() {
        return name;
    }

    public String getSubname() {
        return subname;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsshowhead(int isshowhead) {
        this.isshowhead = isshowhead;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(subname);
        parcel.writeString(icon);
        parcel.writeString(jumpurl);
        parcel.writeInt(isshowhead);
    }
}
