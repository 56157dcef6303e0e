/*
 * Detail of one news item: its id, title, icon, share link, body and comment count, plus agencyid,
 * name and isorder. All values are stored exactly as set.
 */
package cmj.baselibrary.data.result;

/**
 * 问政资讯详情
 */
public class GetGovernInfoDetailResult {

    private int infoid;
    private String title;
    private String icon;
    private String shareurl;
    private int agencyid;
    private String name;
    /**
     * Int flag kept as received. Only its getter and setter touch it.
     */
    private int isorder;
    /**
     * Creation time stays a string, so the caller must parse it before sorting or formatting.
     */
    private String createtime;
    /**
     * Body text as a single string. Nothing here inspects or transforms it.
     */
    private String bodys;
    /**
     * Plain int count that defaults to 0. setCommentnum replaces it outright, so any increment is
     * left to the caller.
     */
    private int commentnum;

    public int getInfoid() {
        return infoid;
    }

    public void setInfoid(int infoid) {
        this.infoid = infoid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public int getAgencyid() {
        return agencyid;
    }

    public void setAgencyid(int agencyid) {
        this.agencyid = agencyid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsorder() {
        return isorder;
    }

    public void setIsorder(int isorder) {
        this.isorder = isorder;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getBodys() {
        return bodys;
    }

    public void setBodys(String bodys) {
        this.bodys = bodys;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }
}
