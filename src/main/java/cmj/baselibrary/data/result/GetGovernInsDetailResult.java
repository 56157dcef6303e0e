/*
 * Detail of one agency: id, name, icon and notes text, plus two int fields, ordernum and isorder,
 * which stay 0 until set.
 */
package cmj.baselibrary.data.result;

/**
 * 问政机构详情
 */
public class GetGovernInsDetailResult {

    private int ayid;
    private String ayname;
    private String icon;
    private String notes;
    /**
     * Stored as an int with no bounds checked here.
     */
    private int ordernum;
    private int isorder;

    public int getAyid() {
        return ayid;
    }

    public void setAyid(int ayid) {
        this.ayid = ayid;
    }

    public String getAyname() {
        return ayname;
    }

    public void setAyname(String ayname) {
        this.ayname = ayname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(int ordernum) {
        this.ordernum = ordernum;
    }

    public int getIsorder() {
        return isorder;
    }

    public void setIsorder(int isorder) {
        this.isorder = isorder;
    }
}
