/*
 * Holds the news id and user id for liking a news item; both are Strings set through setters, and
 * source always reads "Android".
 */
package cmj.baselibrary.data.request;

/**
 * 新闻点赞
 */
public class ReqSupportNews {

    /**
     * newsid : 1
     * userid : 1
     * source : Android
     */

    private String newsid;
    private String userid;
    private String source = "Android";

    public String getNewsid() {
        return newsid;
    }

    public String getUserid() {
        return userid;
    }

    public String getSource() {
        return source;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
