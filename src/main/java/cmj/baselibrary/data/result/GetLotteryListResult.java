/*
 * One draw in a list. It holds the id, title, image, state, used and total counts, and begin and
 * end times, plus two client-side countdown fields. Every field has a plain getter and setter with
 * no checks.
 */
package cmj.baselibrary.data.result;

/**
 * 抽奖活动列表项。state: 0 未开始，1 进行中，2 已结束。time和countTime不来自接口，由列表页倒计时填写：countTime为距开始/截止的毫秒数，time为显示的剩余时间
 */
public class GetLotteryListResult {

    private String drawid;
    private String title;
    private String listimg;
    private int state;
    /**
     * usecount and totalcount are separate ints. For example, 30 of 100 should give a ratio of
     * 0.3, but the integer division 30/100 yields 0, so cast before dividing.
     */
    private int usecount;
    private int totalcount;
    private String begintime;
    private String endtime;
    /**
     * Display text only. Nothing here links it to countTime, so each must be updated on its own.
     */
    private String time;
    /**
     * A long, because a millisecond span overflows an int after about 24.8 days.
     */
    private long countTime;

    public String getDrawid() {
        return drawid;
    }

    public String getTitle() {
        return title;
    }

    public String getListimg() {
        return listimg;
    }

    public int getState() {
        return state;
    }

    public int getUsecount() {
        return usecount;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public String getBegintime() {
        return begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getTime() {
        return time;
    }

    public long getCountTime() {
        return countTime;
    }

    public void setDrawid(String drawid) {
        this.drawid = drawid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setListimg(String listimg) {
        this.listimg = listimg;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUsecount(int usecount) {
        this.usecount = usecount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setCountTime(long countTime) {
        this.countTime = countTime;
    }
}
