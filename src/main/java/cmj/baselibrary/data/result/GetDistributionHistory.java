/*
 * Records one earnings entry: the amount earned, when it was earned, a flag and the source user
 * account, each stored and returned unchanged.
 */
package cmj.baselibrary.data.result;

public class GetDistributionHistory {
    private double doprices;// 收益金额
    private String dotime;// 获利时间
    /**
     * No meaning for its values is given in this class; it is only stored and returned as an int.
     */
    private int flag;
    private String fromuseracc;// 来源用户

    public double getDoprices() {
        return doprices;
    }

    public String getDotime() {
        return dotime;
    }

    public int getFlag() {
        return flag;
    }

    public String getFromuseracc() {
        return fromuseracc;
    }

    public void setDoprices(double doprices) {
        this.doprices = doprices;
    }

    public void setDotime(String dotime) {
        this.dotime = dotime;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setFromuseracc(String fromuseracc) {
        this.fromuseracc = fromuseracc;
    }
}
