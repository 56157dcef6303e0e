/*
 * Holds the query for a paged comment list; the target is chosen by whichever of newsid, albumid,
 * vid or clueid the caller sets, and the others stay null. Nothing here checks that exactly one
 * target is set.
 */
package cmj.baselibrary.data.request;

/**
 * 评论列表：按newsid/albumid、vid或clueid查询
 */
public class ReqGetCommentList {

    /**
     * userid : 0
     * newsid : 1
     * albumid :
     * vid :
     * clueid :
     * ishot : 0
     * pageindex : 1
     * pagesize : 15
     * source : Android
     */

    private String userid;
    private String newsid;
    private String albumid;
    private String vid;
    private String clueid;
    /**
     * An int, so it is 0 unless set; the sample above also shows 0.
     */
    private int ishot;
    /**
     * Defaults to 0 when never set; the sample above uses 1 for the first page.
     */
    private int pageindex;
    /**
     * Defaults to 0 when never set; the sample uses 15 rows per page.
     */
    private int pagesize;
    private String source = "Android";

    public String getUserid() {
        return userid;
    }

    public String getNewsid() {
        return newsid;
    }

    public String getAlbumid() {
        return albumid;
    }

    public String getVid() {
        return vid;
    }

    public String getClueid() {
        return clueid;
    }

    public int getIshot() {
        return ishot;
    }

    public int getPageindex() {
        return pageindex;
    }

    public int getPagesize() {
        return pagesize;
    }

    public String getSource() {
        return source;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public void setAlbumid(String albumid) {
        this.albumid = albumid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setClueid(String clueid) {
        this.clueid = clueid;
    }

    public void setIshot(int ishot) {
        this.ishot = ishot;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
