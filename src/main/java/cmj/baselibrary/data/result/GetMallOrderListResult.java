/*
 * Carries one row of the mall order list and serves it to a multi-type list adapter through
 * MultiItemEntity. It can also be passed between Android components as a Parcelable. getItemType
 * maps statusid to the adapter item type, giving orders with status 1 that still need people their
 * own type 10. writeToParcel and the Parcel constructor must handle the eleven fields in the same
 * order, and CREATOR rebuilds instances from that stream.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class GetMallOrderListResult implements MultiItemEntity, Parcelable {

    private int needpeople;
    private int grouppeople;
    private String orderid;
    private String title;
    private String attrs;
    private float goodsrice;
    private String image;
    private float orderprice;
    private int number;
    private int statusid;
    /**
     * This is a String here, unlike the int goodsid in the order detail result.
     */
    private String goodsid;

    /**
     * The no-arg constructor is needed beside the Parcel one, because declaring that constructor
     * removes the implicit default.
     */
    public GetMallOrderListResult() {
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAttrs() {
        return attrs;
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    public float getGoodsrice() {
        return goodsrice;
    }

    public void setGoodsrice(float goodsrice) {
        this.goodsrice = goodsrice;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public float getOrderprice() {
        return orderprice;
    }

    public void setOrderprice(float orderprice) {
        this.orderprice = orderprice;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getStatusid() {
        return statusid;
    }

    public void setStatusid(int statusid) {
        this.statusid = statusid;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getGrouppeople() {
        return grouppeople;
    }

    public void setGrouppeople(int grouppeople) {
        this.grouppeople = grouppeople;
    }

    @Override
    public int getItemType() {
        // For example, statusid 1 with needpeople 2 gives 10, statusid 1 with needpeople 0 gives
        // 1, and statusid 3 gives 3 whatever needpeople holds.
        if (getStatusid() == 1 && getNeedpeople()>0) {
            // 待成团的订单使用单独的条目类型
            return  10;
        } else {
            return getStatusid();
        }
    }

    public int getNeedpeople() {
        return needpeople;
    }

    public void setNeedpeople(int needpeople) {
        this.needpeople = needpeople;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is orderid, needpeople, number, goodsid, title, attrs, goodsrice, image,
        // grouppeople, orderprice, statusid. The Parcel constructor reads in exactly this order,
        // so a field added or moved here must change there too, or later values land in the wrong
        // fields.
        dest.writeString(this.orderid);
        dest.writeInt(this.needpeople);
        dest.writeInt(this.number);
        dest.writeString(this.goodsid);
        dest.writeString(this.title);
        dest.writeString(this.attrs);
        dest.writeFloat(this.goodsrice);
        dest.writeString(this.image);
        dest.writeInt(this.grouppeople);
        dest.writeFloat(this.orderprice);
        dest.writeInt(this.statusid);
    }

    public GetMallOrderListResult(Parcel in) {
        this.orderid = in.readString();
        this.needpeople = in.readInt();
        this.number = in.readInt();
        this.goodsid = in.readString();

        this.title = in.readString();
        this.attrs = in.readString();
        this.goodsrice = in.readFloat();
        this.image = in.readString();
        this.grouppeople = in.readInt();
        this.orderprice = in.readFloat();
        this.statusid = in.readInt();
    }

    /**
     * Android needs this public static CREATOR to unparcel the class. createFromParcel delegates
     * to the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<GetMallOrderListResult> CREATOR = new Parcelable.Creator<GetMallOrderListResult>() {
        @Override
        public GetMallOrderListResult createFromParcel(Parcel source) {
            return new GetMallOrderListResult(source);
        }

        @Override
        public GetMallOrderListResult[] newArray(int size) {
            return new GetMallOrderListResult[size];
        }
    };
}
