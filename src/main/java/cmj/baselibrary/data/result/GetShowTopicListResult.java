/*
 * Describes one topic with its counts, author and time, and can be carried either by Java
 * serialization or through a Parcel. The Parcel constructor and writeToParcel must keep the same
 * field order, and any new field has to be added to both, while default Java serialization picks
 * up fields on its own.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 秀秀话题。页面间既以Serializable也以Parcelable传递
 */
public class GetShowTopicListResult implements Serializable, Parcelable {

    private int topicid;
    private String title;
    private String details;
    private String images;
    private int discusscount;
    private String username;
    private String addtime;

    public int getTopicid() {
        return topicid;
    }

    public String getTitle() {
        return title;
    }

    public String getDetails() {
        return details;
    }

    public String getImages() {
        return images;
    }

    public int getDiscusscount() {
        return discusscount;
    }

    public String getUsername() {
        return username;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setTopicid(int topicid) {
        this.topicid = topicid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setDiscusscount(int discusscount) {
        this.discusscount = discusscount;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    /**
     * Kept explicit because the Parcel constructor would otherwise remove the implicit default
     * constructor.
     */
    public GetShowTopicListResult() {
    }

    /**
     * Order is topicid, title, details, images, discusscount, username, addtime, the same as
     * writeToParcel; a mismatch would misread every field after it.
     */
    protected GetShowTopicListResult(Parcel in) {
        topicid = in.readInt();
        title = in.readString();
        details = in.readString();
        images = in.readString();
        discusscount = in.readInt();
        username = in.readString();
        addtime = in.readString();
    }

    /**
     * Null strings are allowed here; Parcel writes them as null and readString returns null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(topicid);
        dest.writeString(title);
        dest.writeString(details);
        dest.writeString(images);
        dest.writeInt(discusscount);
        dest.writeString(username);
        dest.writeString(addtime);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flag is 0.
        return 0;
    }

    /**
     * Static CREATOR field that Android reads to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<GetShowTopicListResult> CREATOR = new Creator<GetShowTopicListResult>() {
        @Override
        public GetShowTopicListResult createFromParcel(Parcel source) {
            return new GetShowTopicListResult(source);
        }

        @Override
        public GetShowTopicListResult[] newArray(int size) {
            return new GetShowTopicListResult[size];
        }
    };
}
