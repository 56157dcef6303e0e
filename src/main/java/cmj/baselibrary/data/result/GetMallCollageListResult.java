/*
 * Holds one group-buy goods listing with its name, images, stock, group size and sales fields. The
 * three price getters return values rounded to two decimals, while the setters store the raw
 * float. For example, a stored 9.999 reads back as 10.0.
 */
package cmj.baselibrary.data.result;

public class GetMallCollageListResult {

    private String goodsid;
    private String name;
    private String subname;
    private String listimg;
    private String scheme;
    private float markprice;
    private float deliveryprice;
    private int sealnum;
    private int grouppeople;
    private int stock;
    private float minprice;

    public float getDeliveryprice() {
        // Uses float arithmetic: the amount is scaled by 100, rounded to the nearest int with
        // halves going up, then divided back. For example, 3.456 becomes 345.6, rounds to 346 and
        // returns 3.46. Because Math.round(float) yields an int, amounts above about 21,474,836
        // clamp to that ceiling.
        return Math.round(deliveryprice*100.0F)/100.0F;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public int getGrouppeople() {
        return grouppeople;
    }

    public String getListimg() {
        return listimg;
    }

    public float getMarkprice() {
        // Same float-based two-decimal rounding and int ceiling as getDeliveryprice.
        return Math.round(markprice*100.0F)/100.0F;
    }

    public float getMinprice() {
        return Math.round(minprice*100.0F)/100.0F;
    }

    public String getName() {
        return name;
    }

    public String getScheme() {
        return scheme;
    }

    public int getSealnum() {
        return sealnum;
    }

    public int getStock() {
        return stock;
    }

    public String getSubname() {
        return subname;
    }

    public void setDeliveryprice(float deliveryprice) {
        this.deliveryprice = deliveryprice;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public void setGrouppeople(int grouppeople) {
        this.grouppeople = grouppeople;
    }

    public void setListimg(String listimg) {
        this.listimg = listimg;
    }

    public void setMarkprice(float markprice) {
        this.markprice = markprice;
    }

    public void setMinprice(float minprice) {
        this.minprice = minprice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setSealnum(int sealnum) {
        this.sealnum = sealnum;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }
}
