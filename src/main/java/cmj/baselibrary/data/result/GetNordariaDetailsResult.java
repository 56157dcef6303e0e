/*
 * Carries the details of one listing as public fields: id, image list, title, notes, address,
 * category names, prices, ids, state, user and account data, times, service price, counts, a pay
 * flag and a share link. It implements Parcelable by writing each field in declaration order and
 * reading them back in that same order, so the two lists must change together.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class GetNordariaDetailsResult  implements Parcelable {

    public int id;
    /**
     * Written with writeStringList and read with createStringArrayList, which keep a null list
     * null.
     */
    public ArrayList<String> imgs;
    public String title;
    public String notes;
    public String address;
    public String cname;
    public String scname;
    public String prices;
    public int scid;
    public String outday;
    public String otherattr;
    public int state;
    public int userid;
    public String account;
    public String locke;
    public String applytime;
    public String headimg;
    public String addtime;
    public String serverprice;
    public int relnum;
    public int isneedpay;
    public int cid;
    public String shareurl;

    /**
     * Leaves every field at its default, zero ints and null references, for filling field by
     * field.
     */
    public GetNordariaDetailsResult() {
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Swapping a String with an int here, or imgs with a String, breaks every later read.
        // Swapping two values of the same type only exchanges them silently.
        dest.writeInt(this.id);
        dest.writeStringList(this.imgs);
        dest.writeString(this.title);
        dest.writeString(this.notes);
        dest.writeString(this.address);
        dest.writeString(this.cname);
        dest.writeString(this.scname);
        dest.writeString(this.prices);
        dest.writeInt(this.scid);
        dest.writeString(this.outday);
        dest.writeString(this.otherattr);
        dest.writeInt(this.state);
        dest.writeInt(this.userid);
        dest.writeString(this.account);
        dest.writeString(this.locke);
        dest.writeString(this.applytime);
        dest.writeString(this.headimg);
        dest.writeString(this.addtime);
        dest.writeString(this.serverprice);
        dest.writeInt(this.relnum);
        dest.writeInt(this.isneedpay);
        dest.writeInt(this.cid);
        dest.writeString(this.shareurl);
    }

    public GetNordariaDetailsResult(Parcel in) {
        this.id = in.readInt();
        this.imgs = in.createStringArrayList();
        this.title = in.readString();
        this.notes = in.readString();
        this.address = in.readString();
        this.cname = in.readString();
        this.scname = in.readString();
        this.prices = in.readString();
        this.scid = in.readInt();
        this.outday = in.readString();
        this.otherattr = in.readString();
        this.state = in.readInt();
        this.userid = in.readInt();
        this.account = in.readString();
        this.locke = in.readString();
        this.applytime = in.readString();
        this.headimg = in.readString();
        this.addtime = in.readString();
        this.serverprice = in.readString();
        this.relnum = in.readInt();
        this.isneedpay = in.readInt();
        this.cid = in.readInt();
        this.shareurl = in.readString();
    }

    /**
     * Android rebuilds instances through this public static factory, which calls the Parcel
     * constructor.
     */
    public static final Creator<GetNordariaDetailsResult> CREATOR = new Creator<GetNordariaDetailsResult>() {
        @Override
        public GetNordariaDetailsResult createFromParcel(Parcel source) {
            return new GetNordariaDetailsResult(source);
        }

        @Override
        public GetNordariaDetailsResult[] newArray(int size) {
            return new GetNordariaDetailsResult[size];
        }
    };
}
