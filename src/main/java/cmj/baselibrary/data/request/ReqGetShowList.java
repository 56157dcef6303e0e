/*
 * Holds the query for a paged list of shows, optionally narrowed by topic, with source fixed to
 * "Android".
 */
package cmj.baselibrary.data.request;

/**
 * 秀秀列表，可按话题(topicid)
 */
public class ReqGetShowList {

    /**
     * userid : 1
     * topicid : 1
     * pageindex : 1
     * pagesize : 10
     * source : Android
     */

    private String userid;
    /**
     * Stays 0 when no topic is set, unlike userid, which stays null.
     */
    private int topicid;
    /**
     * 0 until set; the sample shows page 1 with 10 rows.
     */
    private int pageindex;
    private int pagesize;
    private String source = "Android";

    public String getUserid() {
        return userid;
    }

    public int getTopicid() {
        return topicid;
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

    public void setTopicid(int topicid) {
        this.topicid = topicid;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
