/*
 * One question category entry carrying two separate int ids and a name. Setting one id never
 * changes the other.
 */
package cmj.baselibrary.data.result;

/**
 * 问政问题分类（cid 分类，id 领域）
 */
public class GetGovernQuestionClassResult {

    private int cid;
    /**
     * Both ids default to 0 when not set.
     */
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
}
