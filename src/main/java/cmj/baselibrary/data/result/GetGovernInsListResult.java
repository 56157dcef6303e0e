/*
 * Holds one category entry: id, name, icon, notes, an order flag and an order number. Each sits
 * behind a plain getter and setter that store and return values unchanged.
 */
package cmj.baselibrary.data.result;

//获取分类，按推荐到前  名字及ID
public class GetGovernInsListResult {

    private int ayid;
    private String ayname;
    private String icon;
    /**
     * Neither isorder nor ordernum is compared or sorted on here; both are kept exactly as set,
     * and are zero when never set.
     */
    private int isorder;
    private String notes;
    private int ordernum;

    public int getAyid() {
        return ayid;
    }

    public String getAyname() {
        return ayname;
    }

    public String getIcon() {
        return icon;
    }

    public int getIsorder() {
        return isorder;
    }

    public String getNotes() {
        return notes;
    }

    public int getOrdernum() {
        return ordernum;
    }

    public void setAyid(int ayid) {
        this.ayid = ayid;
    }

    public void setAyname(String ayname) {
        this.ayname = ayname;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsorder(int isorder) {
        this.isorder = isorder;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setOrdernum(int ordernum) {
        this.ordernum = ordernum;
    }
}
