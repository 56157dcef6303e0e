/*
 * Holds one item of an information list: agency id and name, creation time as text, icon and index
 * image strings, item id, an order flag, title and visit count. Each value sits behind a plain
 * getter and setter with no checks, so null strings and zero ints come back exactly as stored. Two
 * boolean flags, for first-item and recommended-item marking, are kept beside the item data and
 * change only through their own setters.
 */
package cmj.baselibrary.data.result;

//获取对应分类下的资讯列表
public class GetGovernInsInfoListResult {

    private int agencyid;
    private String agname;
    private String createtime;
    private String icon;
    private String indeximg;
    private int infoid;
    private int isorder;
    private String title;
    private int visitcount;

    /**
     * Both flags start false. Their setters drop the "is" prefix, so setFirstItem writes
     * isFirstItem and setRecommendItem writes isRecommendItem.
     */
    private boolean isFirstItem;
    private boolean isRecommendItem;

    public int getAgencyid() {
        return agencyid;
    }

    public String getAgname() {
        return agname;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getIcon() {
        return icon;
    }

    public String getIndeximg() {
        return indeximg;
    }

    public int getInfoid() {
        return infoid;
    }

    public int getIsorder() {
        return isorder;
    }

    public String getTitle() {
        return title;
    }

    public int getVisitcount() {
        return visitcount;
    }

    public boolean isFirstItem() {
        return isFirstItem;
    }

    public boolean isRecommendItem() {
        return isRecommendItem;
    }

    public void setAgencyid(int agencyid) {
        this.agencyid = agencyid;
    }

    public void setAgname(String agname) {
        this.agname = agname;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setFirstItem(boolean firstItem) {
        isFirstItem = firstItem;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIndeximg(String indeximg) {
        this.indeximg = indeximg;
    }

    public void setInfoid(int infoid) {
        this.infoid = infoid;
    }

    public void setIsorder(int isorder) {
        this.isorder = isorder;
    }

    public void setRecommendItem(boolean recommendItem) {
        isRecommendItem = recommendItem;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVisitcount(int visitcount) {
        this.visitcount = visitcount;
    }
}
