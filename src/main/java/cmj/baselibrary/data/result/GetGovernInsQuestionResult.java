/*
 * One row in a question list: id, title, field and category names, creation time, and a status
 * given both as an int code and as display text.
 */
package cmj.baselibrary.data.result;

/**
 * 问政问题列表（机构的问题、我的问政）
 */
public class GetGovernInsQuestionResult {

    private int qid;
    private String title;
    private String fieldname;
    private String classname;
    /**
     * Time as a raw string. Nothing here parses it.
     */
    private String createtime;
    /**
     * state and stateinfo are set independently, so nothing here keeps the code and its text in
     * agreement.
     */
    private int state;
    private String stateinfo;

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFieldname() {
        return fieldname;
    }

    public void setFieldname(String fieldname) {
        this.fieldname = fieldname;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateinfo() {
        return stateinfo;
    }

    public void setStateinfo(String stateinfo) {
        this.stateinfo = stateinfo;
    }
}
