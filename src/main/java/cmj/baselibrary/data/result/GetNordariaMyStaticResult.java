/*
 * Holds three counts for a publisher, delnum, relasenum and reportnum, as plain ints with getters
 * and setters. Each is zero until set, and nothing checks for negative values.
 */
package cmj.baselibrary.data.result;

//获取发布者的三个统计数量
public class GetNordariaMyStaticResult {

    private int delnum;
    private int relasenum;
    private int reportnum;

    public int getDelnum() {
        return delnum;
    }

    public int getRelasenum() {
        return relasenum;
    }

    public int getReportnum() {
        return reportnum;
    }

    public void setDelnum(int delnum) {
        this.delnum = delnum;
    }

    public void setRelasenum(int relasenum) {
        this.relasenum = relasenum;
    }

    public void setReportnum(int reportnum) {
        this.reportnum = reportnum;
    }
}
