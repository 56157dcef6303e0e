package cmj.baselibrary.data.request;

/**
 * 公共分页列表（图集、视频、直播）
 */
public class ReqGetPublicList {

    /**
     * pageindex : 1
     * pagesize : 15
     * source : Android
     */

    public int pageindex;
    public int pagesize;
    public String source = "Android";
}
