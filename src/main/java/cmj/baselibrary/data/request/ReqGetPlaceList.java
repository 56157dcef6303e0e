/*
 * Request fields for a place list, filtered by category cateid and a topnum limit.
 */
package cmj.baselibrary.data.request;

public class ReqGetPlaceList {

    /**
     * cateid : 1
     * topnum :
     */

    private int cateid;
    /**
     * A String, so an empty value (as in the sample) can be sent as-is; it is null until set.
     */
    private String topnum;

    private String source = "Android";

    public int getCateid() {
        return cateid;
    }

    public String getSource() {
        return source;
    }

    public String getTopnum() {
        return topnum;
    }

    public void setCateid(int cateid) {
        this.cateid = cateid;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTopnum(String topnum) {
        this.topnum = topnum;
    }
}
