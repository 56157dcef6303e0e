/*
 * Carries the title, description, image and link for a share action and can be passed between
 * Android components as a Parcelable. Reading the link through getShareUrl does more than return
 * it. It removes the isapp=1 marker and writes that trimmed link back into the field. When a user
 * is logged in, it also adds an encrypted user id as a suid query parameter.
 */
package cmj.baselibrary.data;

import android.os.Parcel;
import android.os.Parcelable;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.network.Algorithm;

public class ShareData implements Parcelable {
    private String shareTitle;
    private String shareNotes;
    private String shareImg;
    private String shareUrl;

    public ShareData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getShareNotes() {
        return shareNotes;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        // A link that was never set comes back as an empty string, not null.
        if (shareUrl == null)
            return "";

        // Only the first matching form is removed. The result is saved back into shareUrl, so the
        // next call starts from the trimmed link.
        if (shareUrl.contains("&isapp=1"))
            shareUrl = shareUrl.replace("&isapp=1", "");
        else if (shareUrl.contains("?isapp=1"))
            shareUrl = shareUrl.replace("?isapp=1", "");


        //登录添加参数
        if (BaseApplication.getInstance().isLoggedIn()) {
            try {
                // The separator depends on whether a query already exists: "p?a=1" becomes
                // "p?a=1&suid=…" and "p" becomes "p?suid=…". The user id is encrypted with
                // Algorithm.DesEncrypt before it is appended.
                return shareUrl +
                        (shareUrl.contains("?")?"&":"?") +
                        "suid=" +
                        Algorithm.DesEncrypt(String.valueOf(BaseApplication.getInstance().getUserIdSafe()), "DES_KEY_");
            } catch (Exception e) {
                // If encryption fails, the method falls through and returns the trimmed link
                // without suid.
                e.printStackTrace();
            }

        }

        return shareUrl;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public void setShareNotes(String shareNotes) {
        this.shareNotes = shareNotes;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {

        this.shareUrl = shareUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written in the order the Parcel constructor reads them, so both places
        // must change together. The raw field is written, not the result of getShareUrl.
        dest.writeString(shareTitle);
        dest.writeString(shareNotes);
        dest.writeString(shareImg);
        dest.writeString(shareUrl);
    }

    public ShareData(String shareTitle, String shareNotes, String shareImg, String shareUrl) {
        this.shareTitle = shareTitle;
        this.shareNotes = shareNotes;
        this.shareImg = shareImg;
        this.shareUrl = shareUrl;
    }

    public ShareData(Parcel in) {
        shareTitle = in.readString();
        shareNotes = in.readString();
        shareImg = in.readString();
        shareUrl= in.readString();
    }

    public static final Parcelable.Creator<ShareData> CREATOR = new Parcelable.Creator<ShareData>(){

        @Override
        public ShareData createFromParcel(Parcel source) {
            return new ShareData(source);
        }

        @Override
        public ShareData[] newArray(int size) {
            return new ShareData[size];
        }
    };
}
