/*
 * Request fields for sending user feedback, with optional contact email, attached image names,
 * client version and device description.
 */
package cmj.baselibrary.data.request;

/**
 * 请求字段
 * 用户反馈接口字段
 */
public class ReqFeedback {


    /**
     * userid :
     * userfeedback : 非常好用
     * useremail :
     * images : 1.jpg,2.jpg
     * clientver : 1.7
     * devive : MacOS
     */

    private String userid;
    /**
     * The feedback text; it is null until set and nothing here checks it.
     */
    private String userfeedback;
    private String useremail;
    /**
     * A single string, so the caller joins several image names before setting it.
     */
    private String images;
    /**
     * A String rather than a number, so a version such as "1.7" is kept exactly as written.
     */
    private String clientver;
    private String devive;

    public String getClientver() {
        return clientver;
    }

    public String getDevive() {
        return devive;
    }

    public String getImages() {
        return images;
    }

    public String getUseremail() {
        return useremail;
    }

    public String getUserfeedback() {
        return userfeedback;
    }

    public String getUserid() {
        return userid;
    }

    public void setClientver(String clientver) {
        this.clientver = clientver;
    }

    public void setDevive(String devive) {
        this.devive = devive;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setUseremail(String useremail) {
        this.useremail = useremail;
    }

    public void setUserfeedback(String userfeedback) {
        this.userfeedback = userfeedback;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
