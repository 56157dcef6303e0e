/*
 * Holds the draw id for a lottery-activity detail request; source is set to "Android" at
 * construction and has no setter.
 */
package cmj.baselibrary.data.request;

/**
 * 抽奖活动详情
 */
public class ReqGetLotteryDetail {

    /**
     * drawid : 1
     * source : Android
     */

    private String drawid;
    private String source = "Android";

    public String getDrawid() {
        return drawid;
    }

    public String getSource() {
        return source;
    }

    public void setDrawid(String drawid) {
        this.drawid = drawid;
    }
}
