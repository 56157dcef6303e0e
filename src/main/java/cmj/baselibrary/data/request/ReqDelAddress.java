/*
 * Request body for deleting one delivery address by user id and address id.
 */
package cmj.baselibrary.data.request;

/**
 * 删除收货地址
 */
public class ReqDelAddress {

    private String userid;
    /**
     * addressid is 0 when never set, so it must be set from the address being removed.
     */
    private int addressid;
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

    public String getSource() {
        return source;
    }
}
