/*
 * Holds a question submitted to the government-affairs section, set field by field through
 * setters; it carries the asker's phone and name rather than a user id, and has no source field.
 */
package cmj.baselibrary.data.request;

/**
 * 问政：提问
 */
public class ReqGovernAddQuestion {

    private String userphone;
    private String username;
    /**
     * The int ids agid, cid, questclassid and fieldid all default to 0 if their setters are never
     * called.
     */
    private int agid;
    private int cid;
    private int questclassid;
    private int fieldid;
    private String title;
    private String notes;
    /**
     * A single String, so several images must be joined into one value by the caller; no separator
     * is enforced in this class.
     */
    private String images;

    public String getUserphone() {
        return userphone;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getAgid() {
        return agid;
    }

    public void setAgid(int agid) {
        this.agid = agid;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getQuestclassid() {
        return questclassid;
    }

    public void setQuestclassid(int questclassid) {
        this.questclassid = questclassid;
    }

    public int getFieldid() {
        return fieldid;
    }

    public void setFieldid(int fieldid) {
        this.fieldid = fieldid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
