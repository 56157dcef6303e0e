/*
 * Holds an order id, a goods id, an integer flag, a float amount and a success flag, and can
 * travel between Android components as a Parcelable. The constructor sets those five fields, and
 * the three gold fields are filled only through their setters. Only the five constructor fields go
 * into the parcel, so a copy rebuilt from a Parcel has goldMoney and goldFreight as null and
 * goldPrice as 0.
 */
package cmj.app_mine.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class GoPayResultData implements Parcelable
{
    private String orderid;
    private int iscollage;
    private String goodsid;
    private float money;
    /**
     * Null until setGoldMoney is called; it is neither set by a constructor nor carried through
     * the parcel.
     */
    private BigDecimal goldMoney;
    private int goldPrice;
    private BigDecimal goldFreight;

    private boolean isSuccess;

    /**
     * The gold fields keep their defaults here (null, 0, null); callers that need them must use
     * the setters afterwards.
     */
    public GoPayResultData(String orderid, int iscollage, String goodsid, float money, boolean isSuccess)
    {
        this.orderid = orderid;
        this.iscollage = iscollage;
        this.goodsid = goodsid;
        this.money = money;
        this.isSuccess = isSuccess;
    }


    public BigDecimal getGoldFreight() {
        return goldFreight;
    }

    public void setGoldFreight(BigDecimal goldFreight) {
        this.goldFreight = goldFreight;
    }

    public BigDecimal getGoldMoney() {
        return goldMoney;
    }

    public void setGoldMoney(BigDecimal goldMoney) {
        this.goldMoney = goldMoney;
    }

    public int getGoldPrice() {
        return goldPrice;
    }

    public void setGoldPrice(int goldPrice) {
        this.goldPrice = goldPrice;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public int getIscollage() {
        return iscollage;
    }

    public void setIscollage(int iscollage) {
        this.iscollage = iscollage;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    @Override
    public int describeContents()
    {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order (String, int, String, float, byte) must match the reads in the Parcel
        // constructor exactly, or fields get swapped or misread.
        dest.writeString(orderid);
        dest.writeInt(iscollage);
        dest.writeString(goodsid);
        dest.writeFloat(money);
        // Parcel has no boolean writer here, so the flag is stored as one byte: true becomes 1 and
        // false becomes 0.
        dest.writeByte((byte) (isSuccess ? 1 : 0));
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances; each one goes through the
     * Parcel constructor below.
     */
    public static final Creator<GoPayResultData> CREATOR = new Creator<GoPayResultData>()
    {
        @Override
        public GoPayResultData createFromParcel(Parcel in)
        {
            return new GoPayResultData(in);
        }

        @Override
        public GoPayResultData[] newArray(int size)
        {
            return new GoPayResultData[size];
        }
    };

    public GoPayResultData(Parcel in)
    {
        orderid = in.readString();
        iscollage = in.readInt();
        goodsid = in.readString();
        money = in.readFloat();
        // Any nonzero byte reads back as true, which matches the 1/0 written in writeToParcel.
        isSuccess = in.readByte() != 0;
    }
}
