/*
 * Holds the ids for an atlas-detail request, filled in through setters after the no-argument
 * constructor; every field is a String, so numeric ids travel as text.
 */
package cmj.baselibrary.data.request;

/**
 * 图集详情
 */
public class ReqGetAltasDetails {

    /**
     * id : 1
     * newsid : 1
     * userid : 0
     * source : Android
     */

    private String id;
    private String newsid;
    private String userid;
    /**
     * No setter exists, so every instance reports "Android".
     */
    private String source = "Android";

    public String getId() {
        return id;
    }

    public String getNewsid() {
        return newsid;
    }

    public String getUserid() {
        return userid;
    }

    public String getSource() {
        return source;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
