/*
 * Holds only the user id of the publisher whose statistics are requested.
 */
package cmj.baselibrary.data.request;

/**
 * 发布者的统计
 */
public class ReqGetNordariaMyStatic {

    public int userid;
}
