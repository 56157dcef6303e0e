/*
 * Holds a user's distribution money figures: the applied amount, the available balance, two
 * further totals, a text note and a switch for the withdrawal feature. All amounts are floats and
 * are stored without checks.
 */
package cmj.baselibrary.data.result;

public class GetDistributionUserInfo {

    private float applyprice;// 申请金额
    private String info;// 说明
    private float nowprice;// 可用余额
    /**
     * Unset reads 0, which is the same as the closed state.
     */
    private int opentixian;// 是否开启提现功能, 0：关闭  1：开启
    private float price;
    private float pricesum;

    public float getApplyprice() {
        return applyprice;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Returns the float field widened to double, so binary noise shows up: a stored 0.1f reads
     * back as 0.10000000149011612.
     */
    public double getNowprice() {
        return nowprice;
    }

    public int getOpentixian() {
        return opentixian;
    }

    public float getPrice() {
        return price;
    }

    public float getPricesum() {
        return pricesum;
    }

    public void setApplyprice(float applyprice) {
        this.applyprice = applyprice;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setNowprice(float nowprice) {
        this.nowprice = nowprice;
    }

    public void setOpentixian(int opentixian) {
        this.opentixian = opentixian;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setPricesum(float pricesum) {
        this.pricesum = pricesum;
    }
}
