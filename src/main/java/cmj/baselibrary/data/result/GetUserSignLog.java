/*
 * Holds one day's record as four int fields plus a boolean isAdd, each with plain accessors and no
 * logic.
 */
package cmj.baselibrary.data.result;

public class GetUserSignLog {

    private int dayweek;
    private int issign;
    private int istaday;
    private int mouthday;
    /**
     * Starts false and changes only through setAdd. It is read through isAdd(), following the
     * usual naming for boolean accessors.
     */
    private boolean isAdd=false;

    public int getDayweek() {
        return dayweek;
    }

    public int getIssign() {
        return issign;
    }

    public int getIstaday() {
        return istaday;
    }

    public int getMouthday() {
        return mouthday;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public void setDayweek(int dayweek) {
        this.dayweek = dayweek;
    }

    public void setIssign(int issign) {
        this.issign = issign;
    }

    public void setIstaday(int istaday) {
        this.istaday = istaday;
    }

    public void setMouthday(int mouthday) {
        this.mouthday = mouthday;
    }
}
