/*
 * Holds one collected item with its ids, images, type codes and title, plus a local selection flag
 * that only setSelect changes. Every value is stored and returned unchanged.
 */
package cmj.baselibrary.data.result;

public class GetNewsCollectResult {

    private String userid;
    /**
     * newsid and connectid are separate strings. Nothing here derives one from the other or checks
     * which one is filled.
     */
    private String newsid;
    private String addtime;
    private String listimg;
    private String collectid;
    private String connectid;
    /**
     * livemodel and connecttype are int codes whose values this class does not restrict, and both
     * read 0 when never set.
     */
    private int livemodel;
    private String faceimg;
    private int connecttype;
    private String conntitle;
    private String locke;

    /**
     * Starts false for each new instance and changes only through setSelect; none of the other
     * fields affect it.
     */
    private boolean isSelect;

    /**
     * The isSelect/setSelect pair names a bean property called select rather than isSelect, which
     * matters to any code that maps properties by name.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getListimg() {
        return listimg;
    }

    public void setListimg(String listimg) {
        this.listimg = listimg;
    }

    public String getCollectid() {
        return collectid;
    }

    public void setCollectid(String collectid) {
        this.collectid = collectid;
    }

    public String getConnectid() {
        return connectid;
    }

    public void setConnectid(String connectid) {
        this.connectid = connectid;
    }

    public int getLivemodel() {
        return livemodel;
    }

    public void setLivemodel(int livemodel) {
        this.livemodel = livemodel;
    }

    public String getFaceimg() {
        return faceimg;
    }

    public void setFaceimg(String faceimg) {
        this.faceimg = faceimg;
    }

    public int getConnecttype() {
        return connecttype;
    }

    public void setConnecttype(int connecttype) {
        this.connecttype = connecttype;
    }

    public String getConntitle() {
        return conntitle;
    }

    public void setConntitle(String conntitle) {
        this.conntitle = conntitle;
    }

    public String getLocke() {
        return locke;
    }

    public void setLocke(String locke) {
        this.locke = locke;
    }
}
