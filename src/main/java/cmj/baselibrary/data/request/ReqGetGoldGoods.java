package cmj.baselibrary.data.request;

/**
 * Request fields for a page of gold goods, with the item type fixed at its initial value.
 */
public class ReqGetGoldGoods {

    /**
     * goodstype : 1
     * pageindex : 1
     * pagesize : 1
     * source : Android
     */

    private int goodstype = 1; //1集邮 2金条
    /**
     * Both paging values start at 0, so callers must set them.
     */
    private int pageindex;
    private int pagesize;
    private String source = "Android";

    public int getGoodstype() {
        return goodstype;
    }

    public int getPageindex() {
        return pageindex;
    }

    public int getPagesize() {
        return pagesize;
    }

    public String getSource() {
        return source;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
