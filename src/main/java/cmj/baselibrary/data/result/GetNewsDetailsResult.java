/*
 * Holds the details of one news item as plain private fields, each with a getter and a setter, and
 * has no other logic. Text and links are Strings that stay null until set. Counters and switches
 * are ints that start at 0. relatenews carries a list of GetNewsListResult entries. Nothing is
 * checked or converted on the way in or out, so every getter returns exactly what the matching
 * setter last stored.
 */
package cmj.baselibrary.data.result;

import java.util.List;

public class GetNewsDetailsResult {
    /**
     * Stored as one String, with no parsing or trimming here; it is null until setBodys is called.
     */
    private String bodys;
    private String breviaryimges;
    private String catename;
    /**
     * clicknum, commentnum and supportnum are primitive ints, so an unset value reads as 0 and
     * cannot be told apart from a real zero.
     */
    private int clicknum;
    private int commentnum;
    private String connectid;
    private String connecttitle;
    private int connecttype;
    private String copyright;
    private String editor;
    private String gift;
    private int id;
    /**
     * The is-prefixed fields are ints rather than booleans, so callers compare numbers. The
     * same-named isbigimgmodal in GetNewsListResult is tested against 1 to pick its big-image
     * layout, but nothing in this class reads it.
     */
    private int isbigimgmodal;
    private int iscollection;
    private int iscopyright;
    private int isread;
    private int issupport;
    /**
     * Kept as a raw int. GetNewsListResult carries the same field and maps 5, 6 and 8 to video,
     * atlas and special layouts, but no such mapping is applied here.
     */
    private int linktype;
    private String newsid;
    private String newsorigin;
    private String notes;
    private String planer;
    private String proofuser;
    /**
     * Held as the String it was set with; this class does no date parsing or format check.
     */
    private String releasetime;
    private int setcomment;
    private String shareurl;
    private int showreadbtn;
    private int supportnum;
    private String title;
    private String url;
    /**
     * Each entry is a GetNewsListResult, which decides its own list layout through getItemType.
     * The field is null until setRelatenews runs.
     */
    private List<GetNewsListResult> relatenews;

    public String getBodys() {
        return bodys;
    }

    public String getBreviaryimges() {
        return breviaryimges;
    }

    public String getCatename() {
        return catename;
    }

    public int getClicknum() {
        return clicknum;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public String getConnectid() {
        return connectid;
    }

    public String getConnecttitle() {
        return connecttitle;
    }

    public int getConnecttype() {
        return connecttype;
    }

    public String getCopyright() {
        return copyright;
    }

    public String getEditor() {
        return editor;
    }

    public String getGift() {
        return gift;
    }

    public int getId() {
        return id;
    }

    public int getIsbigimgmodal() {
        return isbigimgmodal;
    }

    public int getIscollection() {
        return iscollection;
    }

    public int getIscopyright() {
        return iscopyright;
    }

    public int getIsread() {
        return isread;
    }

    public int getIssupport() {
        return issupport;
    }

    public int getLinktype() {
        return linktype;
    }

    public String getNewsid() {
        return newsid;
    }

    public String getNewsorigin() {
        return newsorigin;
    }

    public String getNotes() {
        return notes;
    }

    public String getPlaner() {
        return planer;
    }

    public String getProofuser() {
        return proofuser;
    }

    /**
     * Hands back the stored list itself, so adding or removing entries through the returned list
     * changes this object too.
     */
    public List<GetNewsListResult> getRelatenews() {
        return relatenews;
    }

    public String getReleasetime() {
        return releasetime;
    }

    public int getSetcomment() {
        return setcomment;
    }

    public String getShareurl() {
        return shareurl;
    }

    public int getShowreadbtn() {
        return showreadbtn;
    }

    public int getSupportnum() {
        return supportnum;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setBodys(String bodys) {
        this.bodys = bodys;
    }

    public void setBreviaryimges(String breviaryimges) {
        this.breviaryimges = breviaryimges;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public void setClicknum(int clicknum) {
        this.clicknum = clicknum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public void setConnectid(String connectid) {
        this.connectid = connectid;
    }

    public void setConnecttitle(String connecttitle) {
        this.connecttitle = connecttitle;
    }

    public void setConnecttype(int connecttype) {
        this.connecttype = connecttype;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsbigimgmodal(int isbigimgmodal) {
        this.isbigimgmodal = isbigimgmodal;
    }

    public void setIscollection(int iscollection) {
        this.iscollection = iscollection;
    }

    public void setIscopyright(int iscopyright) {
        this.iscopyright = iscopyright;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public void setIssupport(int issupport) {
        this.issupport = issupport;
    }

    public void setLinktype(int linktype) {
        this.linktype = linktype;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public void setNewsorigin(String newsorigin) {
        this.newsorigin = newsorigin;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setPlaner(String planer) {
        this.planer = planer;
    }

    public void setProofuser(String proofuser) {
        this.proofuser = proofuser;
    }

    /**
     * Keeps the caller's list reference without copying it, so later changes the caller makes show
     * up here as well. Passing null clears the field.
     */
    public void setRelatenews(List<GetNewsListResult> relatenews) {
        this.relatenews = relatenews;
    }

    public void setReleasetime(String releasetime) {
        this.releasetime = releasetime;
    }

    public void setSetcomment(int setcomment) {
        this.setcomment = setcomment;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setShowreadbtn(int showreadbtn) {
        this.showreadbtn = showreadbtn;
    }

    public void setSupportnum(int supportnum) {
        this.supportnum = supportnum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
