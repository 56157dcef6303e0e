/*
 * Public fields for a new listing; isneedpay and the ids are ints that default to 0.
 */
package cmj.baselibrary.data.request;

/**
 * 发布供需信息：imgs 为逗号分隔的图片地址，otherattr 为分类字段的 json
 */
public class ReqNordariaAdd {

    public int userid;
    public String title;
    public String details;
    public String address;
    public int cid;
    public int scid;
    public String prices;
    public int isneedpay;
    public String imgs;
    public String otherattr;
}
