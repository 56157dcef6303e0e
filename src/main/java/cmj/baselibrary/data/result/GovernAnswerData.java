/*
 * Holds one answer record in four plain mutable fields, each with a getter and a setter and no
 * checks.
 */
package cmj.baselibrary.data.result;

public class GovernAnswerData {

    /**
     * Plain int id, 0 until setAid is called; createtime is kept as unparsed text.
     */
    private int aid;
    private String createtime;
    private String notes;
    private String xendomu;

    public int getAid() {
        return aid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getNotes() {
        return notes;
    }

    public String getXendomu() {
        return xendomu;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setXendomu(String xendomu) {
        this.xendomu = xendomu;
    }
}
