/*
 * Request fields for video details, which can name the video by id, newsid or vid.
 */
package cmj.baselibrary.data.request;

public class ReqVideoDetails {

    /**
     * newsid : 3462117932
     * userid :
     * source : Android
     */

    private Object id;
    private Object newsid;
    private Object userid;
    private Object vid;
    /**
     * Has no setter, so it is always sent as "Android".
     */
    private String source = "Android";

    public Object getId() {
        return id;
    }

    public Object getNewsid() {
        return newsid;
    }

    public String getSource() {
        return source;
    }

    public Object getUserid() {
        return userid;
    }

    public Object getVid() {
        return vid;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public void setNewsid(Object newsid) {
        this.newsid = newsid;
    }


    public void setUserid(Object userid) {
        this.userid = userid;
    }

    public void setVid(Object vid) {
        this.vid = vid;
    }
}
