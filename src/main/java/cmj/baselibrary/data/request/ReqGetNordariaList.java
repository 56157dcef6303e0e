package cmj.baselibrary.data.request;

/**
 * 供需信息列表：分类 hid、二级分类 scid、地区 address、排序 orderby（1最新 2价格最高 3价格最低 4随机）、关键词 keyword，分页
 */
public class ReqGetNordariaList {

    public int hid;
    public int scid;
    public String address;
    public int orderby;
    public String keyword;
    public int pageindex;
    public int pagesize;
}
