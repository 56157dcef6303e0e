package cmj.baselibrary.data.request;

/**
 * 供需分类 hid 的发布字段
 */
public class ReqGetNordariaFieldList {

    public int hid;
}
