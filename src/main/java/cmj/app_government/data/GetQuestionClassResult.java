package cmj.app_government.data;

/**
 * 提问分类选择器的一项
 */
public class GetQuestionClassResult {

    private int cid;
    private int id;
    private String classname;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    /** The text the picker shows for this item. */
    public String getPickerViewText() {
        return classname;
    }
}
