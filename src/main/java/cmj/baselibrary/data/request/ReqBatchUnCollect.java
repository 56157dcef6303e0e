/*
 * Request body for removing several favorites at once.
 */
package cmj.baselibrary.data.request;

/**
 * 批量取消收藏
 */
public class ReqBatchUnCollect {

    private String userid;
    /**
     * ids packs several favorite ids into a single string.
     */
    private String ids;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
