/*
 * A category that can be passed between Android components as a Parcelable. writeToParcel writes
 * cid, name, isneedpay and serverprice in that order. The Parcel constructor reads them back in
 * the same order, and CREATOR builds instances through that constructor. The public no-arg
 * constructor serves code that fills the object through setters.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 供需分类：isneedpay 为 1 时发布需支付 serverprice 元
 */
public class GetNordariaClassListResult implements Parcelable {

    private int cid;
    private String name;
    private int isneedpay;
    /**
     * Price kept as a string, for example "9.90", so no floating-point rounding happens here.
     * Parse it before doing arithmetic.
     */
    private String serverprice;

    public GetNordariaClassListResult() {
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsneedpay() {
        return isneedpay;
    }

    public void setIsneedpay(int isneedpay) {
        this.isneedpay = isneedpay;
    }

    public String getServerprice() {
        return serverprice;
    }

    public void setServerprice(String serverprice) {
        this.serverprice = serverprice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cid);
        dest.writeString(name);
        dest.writeInt(isneedpay);
        dest.writeString(serverprice);
    }

    protected GetNordariaClassListResult(Parcel in) {
        cid = in.readInt();
        name = in.readString();
        isneedpay = in.readInt();
        serverprice = in.readString();
    }

    /**
     * The framework looks this field up by name when unparceling, so removing or renaming it
     * breaks reading.
     */
    public static final Creator<GetNordariaClassListResult> CREATOR = new Creator<GetNordariaClassListResult>() {
        @Override
        public GetNordariaClassListResult createFromParcel(Parcel source) {
            return new GetNordariaClassListResult(source);
        }

        @Override
        public GetNordariaClassListResult[] newArray(int size) {
            return new GetNordariaClassListResult[size];
        }
    };
}
