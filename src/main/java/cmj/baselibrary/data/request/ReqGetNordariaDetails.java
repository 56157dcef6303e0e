/*
 * Holds the id of one supply-demand listing to fetch details for.
 */
package cmj.baselibrary.data.request;

/**
 * 供需信息详情
 */
public class ReqGetNordariaDetails {

    public int id;
}
