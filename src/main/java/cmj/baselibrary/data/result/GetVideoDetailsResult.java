/*
 * Holds the details of one video as private fields with plain getters and setters and no logic.
 * Most numbers are primitive ints that read 0 when unset. duration, iscollect and supportnum are
 * Integer objects that stay null until set, so code that unboxes them into an int must handle null
 * first.
 */
package cmj.baselibrary.data.result;

public class GetVideoDetailsResult {

    private int commentnum;
    /**
     * This is an Integer, not an int, so assigning a null duration to an int variable throws
     * NullPointerException during unboxing.
     */
    private Integer duration;
    private String editor;
    private String explain;
    /**
     * iscollect (Integer) and iscollection (int) are separate fields. Setting one leaves the other
     * unchanged, and only iscollect can be null.
     */
    private Integer iscollect;
    private int iscollection;
    private int isread;
    private String mainimg;
    private int readnum;
    private String shareimges;
    private String shareurl;
    /**
     * A plain int field. getSize returns this value, not the size of any collection.
     */
    private int size;
    /**
     * An Integer like duration, so it can be null, while commentnum and readnum default to 0.
     */
    private Integer supportnum;
    private String thumbnail;
    /**
     * time is a String stored as given and is separate from the numeric duration; neither is
     * derived from the other here.
     */
    private String time;
    private String title;
    /**
     * A raw int with no mapping applied in this class.
     */
    private int urltype;
    private String vid;
    private String videourl;

    public int getCommentnum() {
        return commentnum;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getEditor() {
        return editor;
    }

    public String getExplain() {
        return explain;
    }

    public Integer getIscollect() {
        return iscollect;
    }

    public int getIscollection() {
        return iscollection;
    }

    public int getIsread() {
        return isread;
    }

    public String getMainimg() {
        return mainimg;
    }

    public int getReadnum() {
        return readnum;
    }

    public String getShareimges() {
        return shareimges;
    }

    public String getShareurl() {
        return shareurl;
    }

    public int getSize() {
        return size;
    }

    /**
     * Returns the Integer as stored, which may be null.
     */
    public Integer getSupportnum() {
        return supportnum;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getUrltype() {
        return urltype;
    }

    public String getVid() {
        return vid;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setIscollect(Integer iscollect) {
        this.iscollect = iscollect;
    }

    public void setIscollection(int iscollection) {
        this.iscollection = iscollection;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public void setMainimg(String mainimg) {
        this.mainimg = mainimg;
    }

    public void setReadnum(int readnum) {
        this.readnum = readnum;
    }

    public void setShareimges(String shareimges) {
        this.shareimges = shareimges;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSupportnum(Integer supportnum) {
        this.supportnum = supportnum;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrltype(int urltype) {
        this.urltype = urltype;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }
}
