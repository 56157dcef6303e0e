/*
 * Holds one video list entry as plain mutable fields, each with a getter and a setter that store
 * or return the value unchanged. Nothing is validated or defaulted: String fields stay null and
 * int fields stay 0 until a setter assigns them.
 */
package cmj.baselibrary.data.result;

public class GetVideoListResult {
    /**
     * breviaryimges : 缩略图地址
     * clicknum : 播放量
     * newsid : 新闻id标签
     * newtitle : 新闻标题
     * notes : 备注
     * schemepath : 地址采集源的地址
     * thumbnail : 缩略图地址
     * title : 标题
     * updatetime : 更新时间
     * urltype : 地址类型标签
     * videoid : 视频id
     * videourl : 视频流地址
     * videourlmp4 : 流地址mp4后缀
     */

    private String breviaryimges;
    /**
     * Plain int, so a count that was never set reads as 0, the same as a real zero count.
     */
    private int clicknum;
    private String newsid;
    private String newtitle;
    private String notes;
    private String schemepath;
    /**
     * Kept apart from breviaryimges although both are listed as thumbnail addresses; neither
     * getter falls back to the other when its own value is null.
     */
    private String thumbnail;
    private String title;
    private String updatetime;
    /**
     * Type tag held as a raw int with no named constants here; an unset value reads as 0.
     */
    private int urltype;
    private String videoid;
    private String videourl;
    /**
     * Set and read independently of videourl; nothing derives one URL from the other.
     */
    private String videourlmp4;

    public String getBreviaryimges() {
        return breviaryimges;
    }

    public int getClicknum() {
        return clicknum;
    }

    public String getNewsid() {
        return newsid;
    }

    public String getNewtitle() {
        return newtitle;
    }

    public String getNotes() {
        return notes;
    }

    public String getSchemepath() {
        return schemepath;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public int getUrltype() {
        return urltype;
    }

    public String getVideoid() {
        return videoid;
    }

    public String getVideourl() {
        return videourl;
    }

    public String getVideourlmp4() {
        return videourlmp4;
    }

    /**
     * Setters take any value, null included, and overwrite the field with no check.
     */
    public void setBreviaryimges(String breviaryimges) {
        this.breviaryimges = breviaryimges;
    }

    public void setClicknum(int clicknum) {
        this.clicknum = clicknum;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public void setNewtitle(String newtitle) {
        this.newtitle = newtitle;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setSchemepath(String schemepath) {
        this.schemepath = schemepath;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setUrltype(int urltype) {
        this.urltype = urltype;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public void setVideourlmp4(String videourlmp4) {
        this.videourlmp4 = videourlmp4;
    }
}
