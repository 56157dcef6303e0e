/*
 * Public filter and paging fields for listing one user's own posts.
 */
package cmj.baselibrary.data.request;

/**
 * 我的供需信息：state 为 -1 时不分状态，isdel 1 为已删除
 */
public class ReqGetNordariaMyList {

    public int userid;
    public int state;
    public int isdel;
    public int pageindex;
    public int pagesize;
}
