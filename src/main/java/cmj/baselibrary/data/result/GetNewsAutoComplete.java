/*
 * Wraps a single keyword so it can be passed between Android components as a Parcelable.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

public class GetNewsAutoComplete implements Parcelable {

    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only keyword is written, and the Parcel constructor reads exactly one string back. A new
        // field must be written here and read there in the same position.
        dest.writeString(this.keyword);
    }

    public GetNewsAutoComplete() {
    }

    public GetNewsAutoComplete(Parcel in) {
        this.keyword = in.readString();
    }

    public static final Creator<GetNewsAutoComplete> CREATOR = new Creator<GetNewsAutoComplete>() {
        @Override
        public GetNewsAutoComplete createFromParcel(Parcel source) {
            return new GetNewsAutoComplete(source);
        }

        @Override
        public GetNewsAutoComplete[] newArray(int size) {
            return new GetNewsAutoComplete[size];
        }
    };
}
