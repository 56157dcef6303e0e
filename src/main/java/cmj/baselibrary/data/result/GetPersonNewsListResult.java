/*
 * Holds one news entry (title, ids, image, click count, release time) as private fields with plain
 * getters and setters. Its fields are a subset of those in GetNewsListResult, but it implements no
 * layout selection and no serialization interface, so it cannot choose a row type itself.
 */
package cmj.baselibrary.data.result;

public class GetPersonNewsListResult {


    private String breviaryimges;
    private int clicknum;
    private String connectid;
    /**
     * Kept as a raw int with no interpretation here; GetNewsListResult reads its same-named field
     * to choose layouts.
     */
    private int linktype;
    private String newsid;
    private String releasetime;
    private String title;
    private String veer;

    public String getBreviaryimges() {
        return breviaryimges;
    }

    public int getClicknum() {
        return clicknum;
    }

    public String getConnectid() {
        return connectid;
    }

    public int getLinktype() {
        return linktype;
    }

    public String getNewsid() {
        return newsid;
    }

    public String getReleasetime() {
        return releasetime;
    }

    public String getTitle() {
        return title;
    }

    public String getVeer() {
        return veer;
    }

    public void setBreviaryimges(String breviaryimges) {
        this.breviaryimges = breviaryimges;
    }

    public void setClicknum(int clicknum) {
        this.clicknum = clicknum;
    }

    public void setConnectid(String connectid) {
        this.connectid = connectid;
    }

    public void setLinktype(int linktype) {
        this.linktype = linktype;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public void setReleasetime(String releasetime) {
        this.releasetime = releasetime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVeer(String veer) {
        this.veer = veer;
    }
}
