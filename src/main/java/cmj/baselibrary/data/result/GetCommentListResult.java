/*
 * Models one comment in a list: body, add time, avatar, user id, comment id and a hot flag, plus a
 * parallel set of hd-prefixed fields of the same kinds. It also keeps two separate support values,
 * an int support and a boolean isSupport, each written by its own setSupport overload. All other
 * members simply get or set one field.
 */
package cmj.baselibrary.data.result;

/**
 * 评论列表
 */
public class GetCommentListResult {

    private String hdbodys;
    private String bodys;
    private String userlocke;
    private String hdheadimg;
    private String addtime;
    private String headimg;
    /**
     * Kept as an int and returned as-is; nothing here maps it to a boolean.
     */
    private int ishot;
    private String userid;
    private String hdcommentid;
    private String hdlocke;
    private String commentid;
    private String hduserid;
    /**
     * Starts at -1 rather than 0, so a value never written through setSupport(int) can be told
     * apart from a real 0.
     */
    private int support = -1;
    /**
     * Read through isSupport() and written through setSupport(boolean); it is independent of the
     * int support field.
     */
    private boolean isSupport = false;

    public String getAddtime() {
        return addtime;
    }

    public String getBodys() {
        return bodys;
    }

    public String getCommentid() {
        return commentid;
    }

    public String getHdbodys() {
        return hdbodys;
    }

    public String getHdcommentid() {
        return hdcommentid;
    }

    public String getHdheadimg() {
        return hdheadimg;
    }

    public String getHdlocke() {
        return hdlocke;
    }

    public String getHduserid() {
        return hduserid;
    }

    public String getHeadimg() {
        return headimg;
    }

    public int getIshot() {
        return ishot;
    }

    public int getSupport() {
        return support;
    }

    public String getUserid() {
        return userid;
    }

    public String getUserlocke() {
        return userlocke;
    }

    /**
     * Reads only the boolean flag; the int support value plays no part in the result.
     */
    public boolean isSupport() {
        return isSupport;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setBodys(String bodys) {
        this.bodys = bodys;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public void setHdbodys(String hdbodys) {
        this.hdbodys = hdbodys;
    }

    public void setHdcommentid(String hdcommentid) {
        this.hdcommentid = hdcommentid;
    }

    public void setHdheadimg(String hdheadimg) {
        this.hdheadimg = hdheadimg;
    }

    public void setHdlocke(String hdlocke) {
        this.hdlocke = hdlocke;
    }

    public void setHduserid(String hduserid) {
        this.hduserid = hduserid;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setIshot(int ishot) {
        this.ishot = ishot;
    }

    /**
     * Java picks this overload for setSupport(true) and writes isSupport, whereas setSupport(1)
     * goes to the int overload below and writes support instead.
     */
    public void setSupport(boolean support) {
        isSupport = support;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUserlocke(String userlocke) {
        this.userlocke = userlocke;
    }

    /**
     * Writes only the int support field; isSupport keeps whatever value it had.
     */
    public void setSupport(int support) {
        this.support = support;
    }
}
