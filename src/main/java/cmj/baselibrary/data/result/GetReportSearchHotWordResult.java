/*
 * Wraps one searchkey string with a getter and setter; nothing else is stored.
 */
package cmj.baselibrary.data.result;

/**
 * 报料搜索热词
 */
public class GetReportSearchHotWordResult {

    private String searchkey;

    public String getSearchkey() {
        return searchkey;
    }

    public void setSearchkey(String searchkey) {
        this.searchkey = searchkey;
    }
}
