/*
 * Holds one saved reading position for a news item: the item's id, how far it was scrolled, and a
 * database row id that is null until the row has been stored.
 */
package cmj.baselibrary.data;

public class NewsReadPosition {

        private Long id;  //自增
        private int scrollY;// 滚动位置
        private String newsid; //新闻id



    public Long getId() {
        return this.id;
    }


    public String getNewsid() {
        return this.newsid;
    }

    public NewsReadPosition(int scrollY, String newsid) {
        this.scrollY = scrollY;
        this.newsid = newsid;
    }
    public int getScrollY() {
        return this.scrollY;
    }



    public void setId(Long id) {
        this.id = id;
    }


    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }


    /**
     * Used when a row is read back from the table; id, scrollY and newsid arrive in the same order
     * as the table's columns.
     */
    public NewsReadPosition(Long id, int scrollY, String newsid) {
        this.id = id;
        this.scrollY = scrollY;
        this.newsid = newsid;
    }



    /**
     * Leaves every field at its default: id and newsid are null and scrollY is 0.
     */
    public NewsReadPosition() {
    }

}
