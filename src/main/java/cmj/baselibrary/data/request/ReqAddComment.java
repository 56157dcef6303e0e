package cmj.baselibrary.data.request;

/**
 * 发表评论：新闻/图集(newsid, albumid)、视频(vid)、报料(clueid)、秀秀(showid)；回复时带被回复评论的headid
 */
public class ReqAddComment {

    /**
     * userid : 1
     * newsid : 1
     * albumid :
     * vid :
     * clueid :
     * showid :
     * headid :
     * comment : 评论内容
     * source : Android
     */

    public String userid;
    public String newsid;
    public String albumid;
    public String vid;
    public String clueid;
    public String showid;
    public String headid;
    public String comment;
    public String source = "Android";
}
