/*
 * Holds a chosen province, city and county as strings and is Parcelable so the choice can be
 * passed between Android components. The Parcel constructor and writeToParcel keep the same
 * three-field order.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选中的省、市、区县
 */
public class SelectAreaData implements Parcelable {

    private String province;
    private String city;
    private String county;

    public SelectAreaData() {
    }

    /**
     * Reads province, city, county in that order; swapping two reads would move, for example, the
     * city name into province.
     */
    protected SelectAreaData(Parcel in) {
        province = in.readString();
        city = in.readString();
        county = in.readString();
    }

    /**
     * Static CREATOR that Android uses to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<SelectAreaData> CREATOR = new Creator<SelectAreaData>() {
        @Override
        public SelectAreaData createFromParcel(Parcel in) {
            return new SelectAreaData(in);
        }

        @Override
        public SelectAreaData[] newArray(int size) {
            return new SelectAreaData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are allowed and come back as null.
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(county);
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
}
