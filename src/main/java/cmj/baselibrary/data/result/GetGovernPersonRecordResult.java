/*
 * One career entry: a start time and the positions held, both raw strings with no parsing here.
 */
package cmj.baselibrary.data.result;

/**
 * 问政人物履历
 */
public class GetGovernPersonRecordResult {

    private String starttime;
    private String positions;

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getPositions() {
        return positions;
    }

    public void setPositions(String positions) {
        this.positions = positions;
    }
}
