/*
 * Holds the news-list query as public fields assigned directly, with no accessors; the ints
 * default to 0 and searchkey to null until assigned.
 */
package cmj.baselibrary.data.request;

/**
 * 新闻列表：按栏目(coulmntype)、位置(place)或关键字(searchkey)
 */
public class ReqGetNewsContentList {

    /**
     * coulmntype : 1
     * place : 103
     * searchkey :
     * pageindex : 1
     * pagesize : 15
     * source : Android
     */

    public int coulmntype;
    public int place;
    public String searchkey;
    public int pageindex;
    public int pagesize;
    public String source = "Android";
}
