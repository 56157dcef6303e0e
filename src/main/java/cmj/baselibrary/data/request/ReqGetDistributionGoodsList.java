/*
 * Request fields for listing distribution goods, filtered by a category and an optional search
 * keyword; it inherits the rest from ReqCommonTwo.
 */
package cmj.baselibrary.data.request;

/**
 * 获取代理/分销商品列表
 */
public class ReqGetDistributionGoodsList extends ReqCommonTwo {
    /**
     * cid : 1
     * searchkey :
     */

    private Object cid;
    private String searchkey;

    public Object getCid() {
        return cid;
    }

    public String getSearchkey() {
        return searchkey;
    }

    public void setCid(Object cid) {
        this.cid = cid;
    }

    public void setSearchkey(String searchkey) {
        this.searchkey = searchkey;
    }
}
