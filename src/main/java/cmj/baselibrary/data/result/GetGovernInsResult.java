/*
 * Holds one information category: id, name, a cid value, icon, notes, an order flag and an order
 * number, through plain getters and setters. It implements Serializable, which works for every
 * field because each is an int or a String.
 */
package cmj.baselibrary.data.result;

import java.io.Serializable;

//获取资讯分类列表
public class GetGovernInsResult implements Serializable {

    private int ayid;
    private String ayname;
    /**
     * cid is the one field this class has beyond the category list entry. The two types share no
     * supertype, so moving data between them means copying field by field.
     */
    private int cid;
    private String icon;
    private int isorder;
    private String notes;
    private int ordernum;

    public int getAyid() {
        return ayid;
    }

    public String getAyname() {
        return ayname;
    }

    public int getCid() {
        return cid;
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

    public void setCid(int cid) {
        this.cid = cid;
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
