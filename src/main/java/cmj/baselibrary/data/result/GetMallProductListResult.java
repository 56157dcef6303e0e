/*
 * Holds one mall product list entry. The three price getters round the stored float to two
 * decimals on every read, while the setters keep the raw value.
 */
package cmj.baselibrary.data.result;

public class GetMallProductListResult {

    private float markprice;
    private String subname;
    private int sealnum;
    private String goodsid;
    private String listimg;
    private String scheme;
    private float deliveryprice;
    private String name;
    private float minprice;
    /**
     * stock and sealnum are returned exactly as set, with no rounding.
     */
    private int stock;

    public float getMarkprice() {
        // Scales by 100, rounds half up with Math.round and scales back. For example, 19.999
        // becomes 1999.9, then 2000, then 20.0. Math.round(float) yields an int, so values above
        // about 21474836.47 saturate, and NaN reads as 0.
        return Math.round(markprice * 100) / (float) 100;
    }

    public void setMarkprice(float markprice) {
        this.markprice = markprice;
    }

    public String getSubname() {
        return subname;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

    public int getSealnum() {
        return sealnum;
    }

    public void setSealnum(int sealnum) {
        this.sealnum = sealnum;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getListimg() {
        return listimg;
    }

    public void setListimg(String listimg) {
        this.listimg = listimg;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /**
     * Uses the same two-decimal rounding as getMarkprice, so a stored 4.996 is read as 5.0.
     */
    public float getDeliveryprice() {
        return Math.round(deliveryprice * 100) / (float) 100;
    }

    public void setDeliveryprice(float deliveryprice) {
        this.deliveryprice = deliveryprice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getMinprice() {
        return Math.round(minprice * 100) / (float) 100;
    }

    public void setMinprice(float minprice) {
        this.minprice = minprice;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }
}
