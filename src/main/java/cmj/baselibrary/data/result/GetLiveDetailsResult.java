/*
 * Carries the details of one live session: its schedule, state and type codes, audience and
 * comment counts, media and share links, server address, and a list of guests. Besides plain
 * getters and setters it implements Parcelable, so the whole object, guest list included, can be
 * flattened into a Parcel and rebuilt. writeToParcel and the Parcel constructor must agree value
 * by value on order and type. The nested GuestBean keeps the same contract for each guest through
 * its own CREATOR.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

//直播详情
public class GetLiveDetailsResult implements Parcelable {

    /**
     * Ids and times such as liveid, begintime and endtime are kept as Strings with no parsing, so
     * any format in the data passes through unchanged.
     */
    private String liveid;
    private String title;
    private String shopurl;
    private String begintime;
    private String endtime;
    /**
     * livetype, livestate and livemodel are plain int codes; nothing here gives them meaning or
     * checks their range.
     */
    private int livetype;
    private int livestate;
    private String notes;
    private int actualpeople;
    /**
     * actualpeople and virtualpeople are kept apart; no method adds them together.
     */
    private int virtualpeople;
    private int commentcount;
    private String bannerimg;
    private String videourl;
    private String replayurl;
    private int livemodel;
    private int userflower;
    private String shareurl;

    /**
     * serverip and serverport are stored separately and written to the Parcel separately, a String
     * and then an int, in that order.
     */
    private String serverip;
    private int serverport;
    private String dayinfo;
    private String stateinfo;
    private String shareposter;
    /**
     * Stays null until setGuestlist or the Parcel constructor fills it.
     */
    private List<GuestBean> guestlist;

    /**
     * Leaves all fields at their defaults, null Strings, zero ints and a null guest list, for
     * filling through setters.
     */
    public GetLiveDetailsResult() {
    }

    /**
     * Returning 0 declares that no file descriptors are among the written values. That holds
     * because only Strings, ints and guests made of Strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    public int getActualpeople() {
        return actualpeople;
    }

    public String getBannerimg() {
        return bannerimg;
    }

    public String getBegintime() {
        return begintime;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public String getDayinfo() {
        return dayinfo;
    }

    public String getEndtime() {
        return endtime;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object's guests
     * too.
     */
    public List<GuestBean> getGuestlist() {
        return guestlist;
    }

    public String getLiveid() {
        return liveid;
    }

    public int getLivemodel() {
        return livemodel;
    }

    public int getLivestate() {
        return livestate;
    }

    public int getLivetype() {
        return livetype;
    }

    public String getNotes() {
        return notes;
    }

    public String getReplayurl() {
        return replayurl;
    }

    public String getServerip() {
        return serverip;
    }

    public int getServerport() {
        return serverport;
    }

    public String getShareposter() {
        return shareposter;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getShopurl() {
        return shopurl;
    }

    public String getStateinfo() {
        return stateinfo;
    }

    public String getTitle() {
        return title;
    }

    public int getUserflower() {
        return userflower;
    }

    public String getVideourl() {
        return videourl;
    }

    public int getVirtualpeople() {
        return virtualpeople;
    }

    public void setActualpeople(int actualpeople) {
        this.actualpeople = actualpeople;
    }

    public void setBannerimg(String bannerimg) {
        this.bannerimg = bannerimg;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public void setDayinfo(String dayinfo) {
        this.dayinfo = dayinfo;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setGuestlist(List<GuestBean> guestlist) {
        this.guestlist = guestlist;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public void setLivemodel(int livemodel) {
        this.livemodel = livemodel;
    }

    public void setLivestate(int livestate) {
        this.livestate = livestate;
    }

    public void setLivetype(int livetype) {
        this.livetype = livetype;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setReplayurl(String replayurl) {
        this.replayurl = replayurl;
    }

    public void setServerip(String serverip) {
        this.serverip = serverip;
    }

    public void setServerport(int serverport) {
        this.serverport = serverport;
    }

    public void setShareposter(String shareposter) {
        this.shareposter = shareposter;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setShopurl(String shopurl) {
        this.shopurl = shopurl;
    }

    public void setStateinfo(String stateinfo) {
        this.stateinfo = stateinfo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserflower(int userflower) {
        this.userflower = userflower;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public void setVirtualpeople(int virtualpeople) {
        this.virtualpeople = virtualpeople;
    }

    /**
     * Each write pairs with a read at the same position in the Parcel constructor: 23 values,
     * Strings and ints interleaved. Swapping two adjacent writes of the same type still runs but
     * silently exchanges their values. Swapping a String with an int misreads every later field.
     * guestlist is written last as a typed list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.liveid);
        dest.writeString(this.title);
        dest.writeString(this.shopurl);
        dest.writeString(this.begintime);
        dest.writeString(this.endtime);
        dest.writeInt(this.livetype);
        dest.writeInt(this.livestate);
        dest.writeString(this.notes);
        dest.writeInt(this.actualpeople);
        dest.writeInt(this.virtualpeople);
        dest.writeInt(this.commentcount);
        dest.writeString(this.bannerimg);
        dest.writeString(this.videourl);
        dest.writeString(this.replayurl);
        dest.writeInt(this.livemodel);
        dest.writeInt(this.userflower);
        dest.writeString(this.shareurl);
        dest.writeString(this.serverip);
        dest.writeInt(this.serverport);
        dest.writeString(this.dayinfo);
        dest.writeString(this.stateinfo);
        dest.writeString(this.shareposter);
        // writeTypedList writes a length and then each guest through GuestBean.writeToParcel; a
        // null list is written as length -1.
        dest.writeTypedList(this.guestlist);
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them. Adding a field means adding
     * its write and its read at the same position in both.
     */
    public GetLiveDetailsResult(Parcel in) {
        this.liveid = in.readString();
        this.title = in.readString();
        this.shopurl = in.readString();
        this.begintime = in.readString();
        this.endtime = in.readString();
        this.livetype = in.readInt();
        this.livestate = in.readInt();
        this.notes = in.readString();
        this.actualpeople = in.readInt();
        this.virtualpeople = in.readInt();
        this.commentcount = in.readInt();
        this.bannerimg = in.readString();
        this.videourl = in.readString();
        this.replayurl = in.readString();
        this.livemodel = in.readInt();
        this.userflower = in.readInt();
        this.shareurl = in.readString();
        this.serverip = in.readString();
        this.serverport = in.readInt();
        this.dayinfo = in.readString();
        this.stateinfo = in.readString();
        this.shareposter = in.readString();
        // createTypedArrayList turns the -1 length written for a null list back into null.
        // Otherwise it rebuilds each guest with GuestBean.CREATOR.
        this.guestlist = in.createTypedArrayList(GuestBean.CREATOR);
    }

    /**
     * Android finds a Parcelable's factory through this public static CREATOR field;
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<GetLiveDetailsResult> CREATOR = new Creator<GetLiveDetailsResult>() {
        @Override
        public GetLiveDetailsResult createFromParcel(Parcel source) {
            return new GetLiveDetailsResult(source);
        }

        @Override
        public GetLiveDetailsResult[] newArray(int size) {
            return new GetLiveDetailsResult[size];
        }
    };

    /**
     * One guest of the session, with nickname, head image and intro. It is also Parcelable so the
     * guest list can be written as a typed list.
     */
    public static class GuestBean implements Parcelable {

        private String headimage;
        private String intro;
        private String nickname;

        /**
         * Sits alongside the Parcel constructor so a guest can be built empty and filled by
         * setters.
         */
        public GuestBean() {
        }

        public String getHeadimage() {
            return headimage;
        }

        public String getIntro() {
            return intro;
        }

        public String getNickname() {
            return nickname;
        }

        public void setHeadimage(String headimage) {
            this.headimage = headimage;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes nickname first, which is not declaration order. The Parcel constructor below
            // reads in this same order: nickname, headimage, intro.
            dest.writeString(this.nickname);
            dest.writeString(this.headimage);
            dest.writeString(this.intro);
        }

        public GuestBean(Parcel in) {
            this.nickname = in.readString();
            this.headimage = in.readString();
            this.intro = in.readString();
        }

        /**
         * The outer class's createTypedArrayList uses this to rebuild each guest.
         */
        public static final Creator<GuestBean> CREATOR = new Creator<GuestBean>() {
            @Override
            public GuestBean createFromParcel(Parcel source) {
                return new GuestBean(source);
            }

            @Override
            public GuestBean[] newArray(int size) {
                return new GuestBean[size];
            }
        };
    }
}
