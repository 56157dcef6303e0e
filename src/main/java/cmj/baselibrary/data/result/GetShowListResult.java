/*
 * Serves both as a multi-type list row and as a Parcelable that can travel between Android
 * components. getItemType picks the row layout from the image count, while the Parcel constructor
 * and writeToParcel copy every field in one fixed order. Topics are nested TopicsBean objects
 * parceled through their own CREATOR, so the outer order also depends on TopicsBean keeping its
 * own read and write in step.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 秀秀列表项/详情。isparised为1表示已点赞；topics为内容里提到的话题，标题在notes中可点击
 */
public class GetShowListResult implements MultiItemEntity, Parcelable {

    private String showid;
    private String userid;
    private String headimg;
    private String locke;
    private String addtime;
    private String notes;
    /**
     * May be null; getItemType and the Parcel methods both accept a null list.
     */
    private List<String> imgs;
    private List<TopicsBean> topics;
    private int sharecount;
    private int commentnum;
    private int praisenum;
    private int isparised;

    public String getShowid() {
        return showid;
    }

    public String getUserid() {
        return userid;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getLocke() {
        return locke;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getNotes() {
        return notes;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public List<TopicsBean> getTopics() {
        return topics;
    }

    public int getSharecount() {
        return sharecount;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public int getPraisenum() {
        return praisenum;
    }

    public int getIsparised() {
        return isparised;
    }

    public void setShowid(String showid) {
        this.showid = showid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setLocke(String locke) {
        this.locke = locke;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public void setTopics(List<TopicsBean> topics) {
        this.topics = topics;
    }

    public void setSharecount(int sharecount) {
        this.sharecount = sharecount;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public void setPraisenum(int praisenum) {
        this.praisenum = praisenum;
    }

    public void setIsparised(int isparised) {
        this.isparised = isparised;
    }

    /**
     * 0 无图，1 一张图，2 多张图（宫格）
     */
    @Override
    public int getItemType() {
        // Null and empty lists are both treated as no images, so a missing imgs does not throw
        // here.
        if (imgs == null || imgs.isEmpty()) {
            return 0;
        }
        // For example 1 image gives 1, while 2, 3 or 9 images all give 2.
        return imgs.size() == 1 ? 1 : 2;
    }

    /**
     * Declared explicitly because adding the Parcel constructor removes Java's implicit default
     * constructor.
     */
    public GetShowListResult() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering one side alone
     * shifts every later value, e.g. swapping the first two reads would put userid into showid.
     */
    protected GetShowListResult(Parcel in) {
        showid = in.readString();
        userid = in.readString();
        headimg = in.readString();
        locke = in.readString();
        addtime = in.readString();
        notes = in.readString();
        // Returns null when a null list was written, so getItemType then reports type 0.
        imgs = in.createStringArrayList();
        // Builds each topic with TopicsBean.CREATOR, matching writeTypedList on the write side.
        topics = in.createTypedArrayList(TopicsBean.CREATOR);
        sharecount = in.readInt();
        commentnum = in.readInt();
        praisenum = in.readInt();
        isparised = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(showid);
        dest.writeString(userid);
        dest.writeString(headimg);
        dest.writeString(locke);
        dest.writeString(addtime);
        dest.writeString(notes);
        // A null imgs is written as a null list and comes back as null, not as an empty list.
        dest.writeStringList(imgs);
        dest.writeTypedList(topics);
        dest.writeInt(sharecount);
        dest.writeInt(commentnum);
        dest.writeInt(praisenum);
        dest.writeInt(isparised);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flag is 0.
        return 0;
    }

    /**
     * Required by the Parcelable contract; Android looks up this static field to rebuild objects
     * and typed arrays.
     */
    public static final Creator<GetShowListResult> CREATOR = new Creator<GetShowListResult>() {
        @Override
        public GetShowListResult createFromParcel(Parcel source) {
            return new GetShowListResult(source);
        }

        @Override
        public GetShowListResult[] newArray(int size) {
            return new GetShowListResult[size];
        }
    };


    /**
     * Parcelable on its own so the outer class can write the topics list with writeTypedList.
     */
    public static class TopicsBean implements Parcelable {

        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public TopicsBean() {
        }

        /**
         * Reads id then title, the same order as writeToParcel below.
         */
        protected TopicsBean(Parcel in) {
            id = in.readInt();
            title = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(title);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<TopicsBean> CREATOR = new Creator<TopicsBean>() {
            @Override
            public TopicsBean createFromParcel(Parcel source) {
                return new TopicsBean(source);
            }

            @Override
            public TopicsBean[] newArray(int size) {
                return new TopicsBean[size];
            }
        };
    }
}
