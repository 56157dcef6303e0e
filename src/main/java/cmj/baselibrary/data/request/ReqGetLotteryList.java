/*
 * Holds paging settings for the lottery-activity list, with source fixed to "Android".
 */
package cmj.baselibrary.data.request;

/**
 * 抽奖活动列表
 */
public class ReqGetLotteryList {

    /**
     * pageindex : 1
     * pagesize : 20
     * source : Android
     */

    private int pageindex;
    private int pagesize;
    private String source = "Android";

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
}
