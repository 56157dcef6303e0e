/*
 * Holds the goods id for a gold-mall item detail request, with source fixed to "Android" because
 * it has no setter.
 */
package cmj.baselibrary.data.request;

/**
 * 金币商品详情
 */
public class ReqGetGoldMallDetail {

    private String goodsid;
    private String source = "Android";

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getSource() {
        return source;
    }
}
