/*
 * Request fields for a mall category list, chosen by headid and ctype.
 */
package cmj.baselibrary.data.request;

/**
 * 获取分类列表
 */
public class ReqGetMallClassList {

    /**
     * headid : 0
     * ctype : -1
     * source : Android
     */

    private int headid;
    /**
     * Starts at 0 until set; the sample shows -1.
     */
    private int ctype;
    private String source = "Android";

    public int getCtype() {
        return ctype;
    }

    public int getHeadid() {
        return headid;
    }

    public String getSource() {
        return source;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public void setHeadid(int headid) {
        this.headid = headid;
    }

}
