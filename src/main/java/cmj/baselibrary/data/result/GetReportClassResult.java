/*
 * Pairs the numeric cid with its name; accessors only, with no validation or defaults beyond 0 and
 * null.
 */
package cmj.baselibrary.data.result;

/**
 * 报料分类
 */
public class GetReportClassResult {

    private int cid;
    private String name;

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setName(String name) {
        this.name = name;
    }
}
