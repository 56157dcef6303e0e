/*
 * Holds one comment from a live session's discussion: time, head image, a locke value, content
 * text, speak id, user id and a list of image strings. Each value is stored and returned as given
 * by plain getters and setters.
 */
package cmj.baselibrary.data.result;

import java.util.List;

public class GetLiveDiscussResult {

    private String speaktime;
    private String headimg;
    private String locke;
    private String speakcontent;
    private String speakid;
    private String userid;
    /**
     * The image list is kept by reference: getImgs returns the same list setImgs was given, and it
     * stays null until set.
     */
    private List<String> imgs;

    public String getHeadimg() {
        return headimg;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getLocke() {
        return locke;
    }

    public String getSpeakcontent() {
        return speakcontent;
    }

    public String getSpeakid() {
        return speakid;
    }

    public String getSpeaktime() {
        return speaktime;
    }

    public String getUserid() {
        return userid;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public void setLocke(String locke) {
        this.locke = locke;
    }

    public void setSpeakcontent(String speakcontent) {
        this.speakcontent = speakcontent;
    }

    public void setSpeakid(String speakid) {
        this.speakid = speakid;
    }

    public void setSpeaktime(String speaktime) {
        this.speaktime = speaktime;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
