/*
 * Describes one goods entry in a distribution list: id, name, image, lowest price, whether it is a
 * distribution item, a lower-level reward ratio, a non-distribution commission and a share link.
 * Fields are set and read one to one, with no checks and no derived values.
 */
package cmj.baselibrary.data.result;

public class GetDistributionGoodsList {
    /**
     * An int, so a ratio such as 12.5 cannot be held; nothing here turns the ratio into an amount.
     */
    private int brokerage;// 下级奖励比例
    private double commission;// 非分销佣金
    private String goodsid;// 商品id
    /**
     * Unset reads 0, the same as the 'no' value, so a missing flag looks like a non-distribution
     * item.
     */
    private int isfx;// 是否分销商品，1：是，0：否
    private String listimg;// 显示图
    /**
     * A double stored with no rounding applied here.
     */
    private double minprice;// 最低价格
    private String name;// 商品名称
    private String shareurl;// 分销链接

    public int getBrokerage() {
        return brokerage;
    }

    public double getCommission() {
        return commission;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public int getIsfx() {
        return isfx;
    }

    public String getListimg() {
        return listimg;
    }

    public double getMinprice() {
        return minprice;
    }

    public String getName() {
        return name;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setBrokerage(int brokerage) {
        this.brokerage = brokerage;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public void setIsfx(int isfx) {
        this.isfx = isfx;
    }

    public void setListimg(String listimg) {
        this.listimg = listimg;
    }

    public void setMinprice(double minprice) {
        this.minprice = minprice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }
}
