/*
 * Holds one entry of the publisher's own listing list as public fields, with imgs as a single
 * String rather than a list. It implements Parcelable over ten values in a fixed order that
 * writeToParcel and the Parcel constructor share.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class GetNordariaMyListResult implements Parcelable {

    public String id;
    public String imgs;
    public String title;
    public String address;
    public String addtime;
    public String ROWID;
    public String prices;
    public int hid;
    public int release;
    public String serverprice;

    public GetNordariaMyListResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // ROWID goes first even though it is declared after id. The constructor reads it first
        // too, so both sides must keep this order.
        dest.writeString(this.ROWID);
        dest.writeString(this.id);
        dest.writeString(this.imgs);
        dest.writeString(this.title);
        dest.writeString(this.address);
        dest.writeString(this.addtime);
        dest.writeString(this.prices);
        // hid and release are the only ints, written between prices and serverprice.
        dest.writeInt(this.hid);
        dest.writeInt(this.release);
        dest.writeString(this.serverprice);
    }

    public GetNordariaMyListResult(Parcel in) {
        this.ROWID = in.readString();
        this.id = in.readString();
        this.imgs = in.readString();
        this.title = in.readString();
        this.address = in.readString();
        this.addtime = in.readString();
        this.prices = in.readString();
        this.hid = in.readInt();
        this.release = in.readInt();
        this.serverprice = in.readString();
    }

    public static final Creator<GetNordariaMyListResult> CREATOR = new Creator<GetNordariaMyListResult>() {
        @Override
        public GetNordariaMyListResult createFromParcel(Parcel source) {
            return new GetNordariaMyListResult(source);
        }

        @Override
        public GetNordariaMyListResult[] newArray(int size) {
            return new GetNordariaMyListResult[size];
        }
    };
}
