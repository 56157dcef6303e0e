/*
 * Holds the winner record id for a detail request on one of the user's lottery wins; source is
 * fixed to "Android".
 */
package cmj.baselibrary.data.request;

/**
 * 我的中奖详情
 */
public class ReqGetMineLotteryDetail {

    /**
     * winnerid : 1
     * source : Android
     */

    private String winnerid;
    private String source = "Android";

    public String getWinnerid() {
        return winnerid;
    }

    public String getSource() {
        return source;
    }

    public void setWinnerid(String winnerid) {
        this.winnerid = winnerid;
    }
}
