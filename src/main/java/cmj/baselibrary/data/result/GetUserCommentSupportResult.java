/*
 * One entry among a user's received comments or likes: ids, the sender's avatar and name, body
 * text and time. Every field has a plain getter and setter and nothing is derived, so any meaning
 * of ctype lives in the code that reads it.
 */
package cmj.baselibrary.data.result;

/**
 * 用户收到的评论或点赞
 */
public class GetUserCommentSupportResult {

    private String cid;
    /**
     * An int code with no constants declared here; it is 0 when never set.
     */
    private int ctype;
    private String headimg;
    /**
     * A single string, not a list of addresses.
     */
    private String imgs;
    private String userlocke;
    private String cname;
    private String bodys;
    private String addtime;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getUserlocke() {
        return userlocke;
    }

    public void setUserlocke(String userlocke) {
        this.userlocke = userlocke;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getBodys() {
        return bodys;
    }

    public void setBodys(String bodys) {
        this.bodys = bodys;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
