/*
 * Request fields for the pet insurance home page list, with category, keyword, a hot-sellers
 * filter and paging.
 */
package cmj.baselibrary.data.request;

/**
 * 获取宠物保险主页险种列表
 */
public class ReqGovernGetInsList {
    /**
     * ishot : 0
     * pageindex : 1
     * pagesize : 1
     */

    private String userid;//用户号（登录）或者设备号串（未登录）
    /**
     * The defaults named in these comments are not set by the code: cid and ishot both start at 0.
     * Callers who want -1 or 1 must set them explicitly.
     */
    private int cid;//分类查询/默认-1
    private String searchkey;//搜索关键词/默认空
    private int ishot;//是否热销险种/默认1是/0否
    private int pageindex;//当前页
    /**
     * Starts at 0, not -1; set it to -1 to get every item.
     */
    private int pagesize;//页码大小/默认-1表示全部

    public int getCid() {
        return cid;
    }

    public int getIshot() {
        return ishot;
    }

    public int getPageindex() {
        return pageindex;
    }

    public int getPagesize() {
        return pagesize;
    }

    public String getSearchkey() {
        return searchkey;
    }

    public String getUserid() {
        return userid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setIshot(int ishot) {
        this.ishot = ishot;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setSearchkey(String searchkey) {
        this.searchkey = searchkey;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
