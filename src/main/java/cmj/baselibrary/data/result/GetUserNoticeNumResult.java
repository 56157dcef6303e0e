/*
 * Holds three int counters plus one String, and supports both Java serialization and Android
 * Parcel transport. The Parcel constructor reads contactus, newnotify, newaboutmycmt and
 * newaboutmysupt in the same order that writeToParcel writes them. CREATOR rebuilds instances and
 * arrays from a parcel.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class GetUserNoticeNumResult implements Serializable , Parcelable {

    private String contactus;
    private int newnotify;
    private int newaboutmycmt;
    private int newaboutmysupt;


    /**
     * The read order must match writeToParcel exactly. The three ints are read by position, so a
     * swap would silently exchange their values rather than fail.
     */
    public GetUserNoticeNumResult(Parcel in) {
        contactus = in.readString();
        newnotify = in.readInt();
        newaboutmycmt = in.readInt();
        newaboutmysupt = in.readInt();
    }

    public static final Creator<GetUserNoticeNumResult> CREATOR = new Creator<GetUserNoticeNumResult>() {
        @Override
        public GetUserNoticeNumResult createFromParcel(Parcel in) {
            return new GetUserNoticeNumResult(in);
        }

        @Override
        public GetUserNoticeNumResult[] newArray(int size) {
            return new GetUserNoticeNumResult[size];
        }
    };

    /**
     * Builds an empty instance with a null contactus and zero counts, ready to fill through the
     * setters.
     */
    public GetUserNoticeNumResult() {
    }

    public String getContactus() {
        return contactus;
    }

    public int getNewaboutmycmt() {
        return newaboutmycmt;
    }

    public int getNewaboutmysupt() {
        return newaboutmysupt;
    }

    public int getNewnotify() {
        return newnotify;
    }

    public void setContactus(String contactus) {
        this.contactus = contactus;
    }

    public void setNewaboutmycmt(int newaboutmycmt) {
        this.newaboutmycmt = newaboutmycmt;
    }

    public void setNewaboutmysupt(int newaboutmysupt) {
        this.newaboutmysupt = newaboutmysupt;
    }

    public void setNewnotify(int newnotify) {
        this.newnotify = newnotify;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in their declaration order, which the Parcel constructor mirrors.
     */
    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeString(contactus);
        parcel.writeInt(newnotify);
        parcel.writeInt(newaboutmycmt);
        parcel.writeInt(newaboutmysupt);
    }
}
