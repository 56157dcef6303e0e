/*
 * One agency category: an int id, default 0, and its display name.
 */
package cmj.baselibrary.data.result;

/**
 * 问政机构分类
 */
public class GetGovernInsClassResult {

    private int cid;
    private String classname;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }
}
