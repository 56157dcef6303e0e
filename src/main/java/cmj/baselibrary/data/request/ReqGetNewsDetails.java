/*
 * Holds a news-detail request fixed at construction: there are no setters.
 */
package cmj.baselibrary.data.request;

/**
 * 新闻详情
 */
public class ReqGetNewsDetails {

    /**
     * newsid : 1
     * userid : 0
     * source : Android
     */

    private String newsid;
    private String userid;
    /**
     * Has no "Android" default as its siblings do; it holds whatever the constructor receives,
     * null included.
     */
    private String source;

    public ReqGetNewsDetails(String newsid, String userid, String source) {
        this.newsid = newsid;
        this.userid = userid;
        this.source = source;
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
}
