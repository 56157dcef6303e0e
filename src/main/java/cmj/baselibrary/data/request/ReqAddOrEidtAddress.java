/*
 * Request body for saving a delivery address. One object serves both add and edit, told apart by
 * addressid. The region is split into province, city and county with the street in address, and
 * source is fixed to Android with no setter.
 */
package cmj.baselibrary.data.request;

/**
 * 新增或修改收货地址（不带 addressid 为新增）
 */
public class ReqAddOrEidtAddress {

    private String userid;
    /**
     * Being an int, it is 0 when never set, which is how a new address looks in this object; a
     * stored id edits that address.
     */
    private int addressid;
    private String receivename;// 收件人
    private String mobilephone;
    private String province;
    private String city;
    private String county;
    private String address;// 街道
    /**
     * Any value other than 1 means not default, and the field stays 0 until setIsdefault is
     * called.
     */
    private int isdefault;// 1：默认地址
    private String source = "Android";

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getAddressid() {
        return addressid;
    }

    public void setAddressid(int addressid) {
        this.addressid = addressid;
    }

    public String getReceivename() {
        return receivename;
    }

    public void setReceivename(String receivename) {
        this.receivename = receivename;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    /**
     * The phone number is stored as given, with no format check.
     */
    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }

    public String getSource() {
        return source;
    }
}
