/*
 * Request fields for one mall item's details, chosen by its goodsid.
 */
package cmj.baselibrary.data.request;

/**
 * 获取商城商品详情接口
 */
public class ReqGetMallGoodsDetailsBean {

    /**
     * goodsid : 3785501069
     * source : Android
     */

    private Object goodsid;
    private String source = "Android";

    public Object getGoodsid() {
        return goodsid;
    }

    public String getSource() {
        return source;
    }

    public void setGoodsid(Object goodsid) {
        this.goodsid = goodsid;
    }

}
