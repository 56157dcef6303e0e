/*
 * One delivery address that can travel between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel handle the same eight fields in the same order: id, name, phone,
 * province, city, county, street and default flag. CREATOR rebuilds instances through the
 * protected constructor. The public no-arg constructor serves code that fills the object through
 * setters.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户的一个收货地址
 */
public class GetAddressDetailsResult implements Parcelable {

    private int addressid;
    private String receivename;// 收件人
    private String mobilephone;
    private String province;
    private String city;
    private String county;// 区县
    private String address;// 街道
    private int isdefault;// 1：默认地址

    public GetAddressDetailsResult() {
    }

    /**
     * Reads must mirror writeToParcel exactly. Swapping two reads of the same type would quietly
     * put values in the wrong fields, and a type mismatch corrupts every later read.
     */
    protected GetAddressDetailsResult(Parcel in) {
        addressid = in.readInt();
        receivename = in.readString();
        mobilephone = in.readString();
        province = in.readString();
        city = in.readString();
        county = in.readString();
        address = in.readString();
        isdefault = in.readInt();
    }

    /**
     * Required by the Parcelable contract. The framework looks up this static field by name when
     * unparceling, and newArray backs typed arrays.
     */
    public static final Creator<GetAddressDetailsResult> CREATOR = new Creator<GetAddressDetailsResult>() {
        @Override
        public GetAddressDetailsResult createFromParcel(Parcel in) {
            return new GetAddressDetailsResult(in);
        }

        @Override
        public GetAddressDetailsResult[] newArray(int size) {
            return new GetAddressDetailsResult[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(addressid);
        dest.writeString(receivename);
        dest.writeString(mobilephone);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(county);
        dest.writeString(address);
        dest.writeInt(isdefault);
    }

    public int getAddressid() {
        return addressid;
    }

    public void setAddressid(int addressid) {
        this.addressid = addressid;
    }

    public String getReceivename() {
        return receivename;
    }

    public void setReceivename(String receivename) {
        this.receivename = receivename;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }
}
