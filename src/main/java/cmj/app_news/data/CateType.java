/*
 * Holds a category id and name and lets them travel between components through Parcelable.
 * writeToParcel writes the id and then the name. The Parcel constructor reads them back in that
 * same order, and the two orders must stay matched.
 */
package cmj.app_news.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CateType implements Parcelable {
    private int cateId;
    private String cateName;

    public CateType(int cateId, String cateName) {
        this.cateId = cateId;
        this.cateName = cateName;
    }

    public int getCateId() {
        return cateId;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cateId);
        dest.writeString(this.cateName);
    }

    public CateType(Parcel in) {
        this.cateId = in.readInt();
        this.cateName = in.readString();
    }

    /**
     * Parcelable looks up this public static field by name to rebuild instances, and it does so
     * through the Parcel constructor.
     */
    public static final Creator<CateType> CREATOR = new Creator<CateType>() {
        @Override
        public CateType createFromParcel(Parcel source) {
            return new CateType(source);
        }

        @Override
        public CateType[] newArray(int size) {
            return new CateType[size];
        }
    };
}
