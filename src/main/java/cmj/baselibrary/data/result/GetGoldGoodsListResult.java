/*
 * Describes one item in the gold-bar goods list: id, name, image, the buy mode, the gold bars
 * needed, the market price and a group price. Each field is stored and returned exactly as given.
 */
package cmj.baselibrary.data.result;

import java.math.BigDecimal;

/**
 * 金条商城列表
 */
public class GetGoldGoodsListResult {

    /**
     * Unset reads 0, the self-purchase code, so a missing value cannot be told apart from a real
     * one.
     */
    private int buytype;// 商品属性, 1：拼团，0：自购，2：拼团优惠
    private int goldprice;// 所需金条
    private String goodsid;// 商品id
    private String goodsname;// 商品名
    /**
     * BigDecimal keeps decimal prices exact, unlike the int marketprice; it is null until set, so
     * callers must check before calling its methods.
     */
    private BigDecimal groupprice;// 拼团价
    private String listimg;// 显示图
    private int marketprice;// 市场价

    public int getBuytype() {
        return buytype;
    }

    public int getGoldprice() {
        return goldprice;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public BigDecimal getGroupprice() {
        return groupprice;
    }

    public String getListimg() {
        return listimg;
    }

    public int getMarketprice() {
        return marketprice;
    }

    public void setBuytype(int buytype) {
        this.buytype = buytype;
    }

    public void setGoldprice(int goldprice) {
        this.goldprice = goldprice;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public void setGroupprice(BigDecimal groupprice) {
        this.groupprice = groupprice;
    }

    public void setListimg(String listimg) {
        this.listimg = listimg;
    }

    public void setMarketprice(int marketprice) {
        this.marketprice = marketprice;
    }
}
