/*
 * Holds the parent column id for a sub-column list request; the only constructor takes cateid and
 * nothing can change it afterward.
 */
package cmj.baselibrary.data.request;

/**
 * 下级栏目列表，cateid为上级栏目id（0为顶级）
 */
public class ReqGetNextColumnList {

    /**
     * cateid : 0
     * source : Android
     */

    private int cateid;
    private String source = "Android";

    public ReqGetNextColumnList(int cateid) {
        this.cateid = cateid;
    }

    public int getCateid() {
        return cateid;
    }

    public String getSource() {
        return source;
    }
}
