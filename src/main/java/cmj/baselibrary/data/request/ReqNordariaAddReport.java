/*
 * Public fields naming the reporter, the listing, the reason code and evidence.
 */
package cmj.baselibrary.data.request;

/**
 * 举报供需信息：reasontype 1-6，imgs 为逗号分隔的图片地址
 */
public class ReqNordariaAddReport {

    public int userid;
    public int infoid;
    public int reasontype;
    public String notes;
    public String imgs;
}
