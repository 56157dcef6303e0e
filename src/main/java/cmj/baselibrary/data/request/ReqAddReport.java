/*
 * Request body for submitting a news tip. It carries a contact name and phone, a title, body text,
 * a category id and attached images. The caller fills each field through setters, and source is
 * fixed to Android.
 */
package cmj.baselibrary.data.request;

/**
 * 提交报料
 */
public class ReqAddReport {

    /**
     * userid : 1
     * realname : 张三
     * mobile : 13800000000
     * title : 标题
     * bodys : 内容
     * classid : 1
     * images : a.jpg,b.jpg
     * source : Android
     */

    private String userid;
    private String realname;
    private String mobile;
    private String title;
    private String bodys;
    /**
     * classid is an int, so it is 0 when no category is set.
     */
    private int classid;
    /**
     * images is one string; in the sample, two pictures are joined with a comma as a.jpg,b.jpg.
     */
    private String images;
    private String source = "Android";

    public String getUserid() {
        return userid;
    }

    public String getRealname() {
        return realname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTitle() {
        return title;
    }

    public String getBodys() {
        return bodys;
    }

    public int getClassid() {
        return classid;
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

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBodys(String bodys) {
        // The body text is stored as given, with no length check.
        this.bodys = bodys;
    }

    public void setClassid(int classid) {
        this.classid = classid;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
