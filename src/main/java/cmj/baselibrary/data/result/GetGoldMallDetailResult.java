/*
 * Carries the detail of one gold-bar mall item: buy mode, description text and image list, gold
 * bars needed, group price, buy-count limits, name, purchase info, receive mode, stock and a buy
 * link. It implements Serializable so a whole instance can go through Java serialization, and
 * every member just gets or sets one field.
 */
package cmj.baselibrary.data.result;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Serializing an instance also writes detailimg and groupprice; BigDecimal is serializable, and
 * whatever list is stored must be too for the write to succeed.
 */
public class GetGoldMallDetailResult implements Serializable {
    private int buytype;// 商品状态，1：拼团，0：自购，2：拼团优惠
    private String detail;// 商品详情
    private List<String> detailimg;// 详情图片
    private int goldprice;// 所需金条
    /**
     * An exact decimal, null until set; no rounding or scale is applied here.
     */
    private BigDecimal groupprice;
    /**
     * Stored as given; no relation between maxbuybum and minibuynum is enforced in this class.
     */
    private int maxbuybum;
    private int minibuynum;
    private String name;
    private String purchaseinfo;
    private int receivetype;// 领取方式，0：金条兑现，1：支持线上发货
    /**
     * Unset reads 0, the same as no stock left.
     */
    private int stock;// 剩余库存
    private String url;// 购买链接

    public int getBuytype() {
        return buytype;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<String> getDetailimg() {
        return detailimg;
    }

    public int getGoldprice() {
        return goldprice;
    }

    public BigDecimal getGroupprice() {
        return groupprice;
    }

    public int getMaxbuybum() {
        return maxbuybum;
    }

    public int getMinibuynum() {
        return minibuynum;
    }

    public String getName() {
        return name;
    }

    public String getPurchaseinfo() {
        return purchaseinfo;
    }

    public int getReceivetype() {
        return receivetype;
    }

    public int getStock() {
        return stock;
    }

    public String getUrl() {
        return url;
    }

    public void setBuytype(int buytype) {
        this.buytype = buytype;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDetailimg(List<String> detailimg) {
        this.detailimg = detailimg;
    }

    public void setGoldprice(int goldprice) {
        this.goldprice = goldprice;
    }

    public void setGroupprice(BigDecimal groupprice) {
        this.groupprice = groupprice;
    }

    public void setMaxbuybum(int maxbuybum) {
        this.maxbuybum = maxbuybum;
    }

    public void setMinibuynum(int minibuynum) {
        this.minibuynum = minibuynum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPurchaseinfo(String purchaseinfo) {
        this.purchaseinfo = purchaseinfo;
    }

    public void setReceivetype(int receivetype) {
        this.receivetype = receivetype;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
