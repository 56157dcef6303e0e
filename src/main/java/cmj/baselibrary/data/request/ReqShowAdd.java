/*
 * Holds a new show post: poster, topic, text and images, with source fixed to "Android" because it
 * has no setter.
 */
package cmj.baselibrary.data.request;

/**
 * 发表秀秀
 */
public class ReqShowAdd {

    /**
     * userid : 1
     * topicid : 1
     * details : 内容
     * images : a.jpg,b.jpg
     * source : Android
     */

    private String userid;
    /**
     * A String here, while ReqGetShowList keeps topicid as an int, so callers convert between
     * them.
     */
    private String topicid;
    private String details;
    /**
     * One String of file names joined by commas, as in the sample "a.jpg,b.jpg".
     */
    private String images;
    private String source = "Android";

    public String getUserid() {
        return userid;
    }

    public String getTopicid() {
        return topicid;
    }

    public String getDetails() {
        return details;
    }

    public String getImages() {
        return images;
    }

    public String getSource() {
        return source;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
