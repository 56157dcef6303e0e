/*
 * Holds a mall product's full details and passes them between Android components as a Parcelable,
 * together with nested lists of parameters, hidden variant rows, attributes and group orders.
 * writeToParcel and the Parcel constructor form a pair that must list fields in exactly the same
 * order and with the same types. This holds at the top level and in every nested bean, because a
 * Parcel is read back by position, with no field names. Several price getters round to two
 * decimals on the way out, but the parcel carries the raw stored floats, so rounding never builds
 * up across round trips. Nested lists are rebuilt through each bean's CREATOR.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GetMallGoodsDetailsResult implements Parcelable {
    /**
     * comentnum : 评论数
     * sealnum : 销量
     * isgroup : 是否开团
     * grouppeople : 成团人数
     * minprice : 拼团价格
     * limitpaytime : 限时秒杀结束时间
     * nowtime : 本地时间
     */

    private String goodsid;
    private String name;
    private String subname;
    private float markprice;
    private float deliveryprice;
    /**
     * Its getter returns this value unrounded, unlike minprice and maxprice.
     */
    private float sminprice;

    private String intro;
    private int comentnum;
    private int maxbuy;
    private int sealnum;
    private int isgroup;//  0否，1是,2 已参加
    private int grouppeople;
    private float minprice;
    private float maxprice;
    /**
     * Stored as an int and sent with writeInt/readInt, while nowtime travels as a string.
     */
    private int limitpaytime;
    private String nowtime;

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    /**
     * Declared after its accessors. Its place in the parcel is set by writeToParcel, not by
     * declaration order.
     */
    private String shareurl;
    private String intourl;
    private String servertel;

    public String getIntourl() {
        return intourl;
    }

    public void setIntourl(String intourl) {
        this.intourl = intourl;
    }

    private List<String> detailimgs;
    /**
     * These are declared as ArrayList because createTypedArrayList returns an ArrayList, which the
     * Parcel constructor assigns straight into them.
     */
    private ArrayList<ParamsBean> params;
    private ArrayList<HideattrBean> hideattr;
    private ArrayList<AttrsBean> attrs;
    private List<OrderlistBean> orderlist;

    public List<String> getDetailimgs() {
        return detailimgs;
    }

    public void setDetailimgs(List<String> detailimgs) {
        this.detailimgs = detailimgs;
    }

    /**
     * Builds an empty instance to be filled through setters, separate from the Parcel constructor
     * that CREATOR uses.
     */
    public GetMallGoodsDetailsResult() {
    }

    public String getServertel() {
        return servertel;
    }

    public void setServertel(String servertel) {
        this.servertel = servertel;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public float getMarkprice() {
        // Returned exactly as stored, with no rounding.
        return markprice;
    }

    public void setMarkprice(float markprice) {
        this.markprice = markprice;
    }

    public float getDeliveryprice() {
        // Here the float is multiplied by a double, so Math.round(double) returns a long before
        // the division by 100.0F. For example, 5.678 becomes 567.8, rounds to 568 and returns
        // 5.68. Large amounts do not clamp at the int limit the way the float form would.
        return Math.round(deliveryprice*100.0)/100.0F;
    }

    public void setDeliveryprice(float deliveryprice) {
        this.deliveryprice = deliveryprice;
    }

    public float getSminprice() {
        return sminprice;
    }

    public void setSminprice(float sminprice) {
        this.sminprice = sminprice;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getComentnum() {
        return comentnum;
    }

    public void setComentnum(int comentnum) {
        this.comentnum = comentnum;
    }

    public int getMaxbuy() {
        return maxbuy;
    }

    public void setMaxbuy(int maxbuy) {
        this.maxbuy = maxbuy;
    }

    public int getSealnum() {
        return sealnum;
    }

    public void setSealnum(int sealnum) {
        this.sealnum = sealnum;
    }

    public int getIsgroup() {
        return isgroup;
    }

    public void setIsgroup(int isgroup) {
        this.isgroup = isgroup;
    }

    public int getGrouppeople() {
        return grouppeople;
    }

    public void setGrouppeople(int grouppeople) {
        this.grouppeople = grouppeople;
    }

    public float getMinprice() {
        // Same double-based two-decimal rounding as getDeliveryprice.
        return Math.round(minprice*100.0)/100.0F;
    }

    public void setMinprice(float minprice) {
        this.minprice = minprice;
    }

    public float getMaxprice() {
        // Same rounding for the upper price.
        return Math.round(maxprice*100.0)/100.0F;
    }

    public void setMaxprice(float maxprice) {
        this.maxprice = maxprice;
    }

    public int getLimitpaytime() {
        return limitpaytime;
    }

    public void setLimitpaytime(int limitpaytime) {
        this.limitpaytime = limitpaytime;
    }

    public String getNowtime() {
        return nowtime;
    }

    public void setNowtime(String nowtime) {
        this.nowtime = nowtime;
    }

    public ArrayList<ParamsBean> getParams() {
        return params;
    }

    public void setParams(ArrayList<ParamsBean> params) {
        this.params = params;
    }

    public ArrayList<HideattrBean> getHideattr() {
        return hideattr;
    }

    public void setHideattr(ArrayList<HideattrBean> hideattr) {
        this.hideattr = hideattr;
    }

    public ArrayList<AttrsBean> getAttrs() {
        return attrs;
    }

    public void setAttrs(ArrayList<AttrsBean> attrs) {
        this.attrs = attrs;
    }

    public List<OrderlistBean> getOrderlist() {
        return orderlist;
    }

    public void setOrderlist(List<OrderlistBean> orderlist) {
        this.orderlist = orderlist;
    }

    public String getSubname() {
        return subname;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

    /**
     * A name/value pair for a product parameter, sent through the parcel as two strings in field
     * order.
     */
    public static class ParamsBean implements Parcelable {

        private String name;
        private String value;

        public ParamsBean() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public int describeContents() {
            // A value of 0 means the parcel holds no file descriptors. Every describeContents here
            // returns the same value.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.value);
        }

        /**
         * Reads back in the order writeToParcel wrote, name then value. Swapping either side would
         * silently exchange the two fields.
         */
        public ParamsBean(Parcel in) {
            this.name = in.readString();
            this.value = in.readString();
        }

        /**
         * The outer Parcel constructor passes this CREATOR to createTypedArrayList to rebuild each
         * element of params.
         */
        public static final Creator<ParamsBean> CREATOR = new Creator<ParamsBean>() {
            @Override
            public ParamsBean createFromParcel(Parcel source) {
                return new ParamsBean(source);
            }

            @Override
            public ParamsBean[] newArray(int size) {
                return new ParamsBean[size];
            }
        };
    }

    /**
     * One purchasable variant row with its own price, group price and stock. skuid and said are
     * only stored and parcelled here.
     */
    public static class HideattrBean implements Parcelable {

        private String skuid;
        private String said;
        private String value;
        private float price;
        private float gprice;
        private int stock;//库存

        public HideattrBean() {
        }

        public String getSkuid() {
            return skuid;
        }

        public void setSkuid(String skuid) {
            this.skuid = skuid;
        }

        public String getSaid() {
            return said;
        }

        public void setSaid(String said) {
            this.said = said;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public float getPrice() {
            // Rounds to two decimals through Math.round(double), as the outer class does. The
            // parcel writes the raw price, not this rounded value.
            return Math.round(price*100.0)/100.0F;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public float getGprice() {
            // Same rounding, applied to the group price.
            return Math.round(gprice*100.0)/100.0F;
        }

        public void setGprice(float gprice) {
            this.gprice = gprice;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here is three strings, two floats, then one int, and it must match the
            // Parcel constructor exactly. Reading a float where a string was written would shift
            // every later field.
            dest.writeString(this.skuid);
            dest.writeString(this.said);
            dest.writeString(this.value);
            dest.writeFloat(this.price);
            dest.writeFloat(this.gprice);
            dest.writeInt(this.stock);
        }

        public HideattrBean(Parcel in) {
            this.skuid = in.readString();
            this.said = in.readString();
            this.value = in.readString();
            this.price = in.readFloat();
            this.gprice = in.readFloat();
            this.stock = in.readInt();
        }

        public static final Creator<HideattrBean> CREATOR = new Creator<HideattrBean>() {
            @Override
            public HideattrBean createFromParcel(Parcel source) {
                return new HideattrBean(source);
            }

            @Override
            public HideattrBean[] newArray(int size) {
                return new HideattrBean[size];
            }
        };
    }

    /**
     * A named attribute with its selectable values. When parcelled, each AttrsBean carries a
     * nested typed list of PvsBean.
     */
    public static class AttrsBean implements Parcelable {

        private String name;
        private List<PvsBean> pvs;

        public AttrsBean() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<PvsBean> getPvs() {
            return pvs;
        }

        public void setPvs(List<PvsBean> pvs) {
            this.pvs = pvs;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            // writeTypedList records the list length first, using -1 for a null list. A null pvs
            // therefore comes back as null rather than as an empty list.
            dest.writeTypedList(this.pvs);
        }

        public AttrsBean(Parcel in) {
            this.name = in.readString();
            // Rebuilds pvs with PvsBean.CREATOR. This read must follow the name read, because that
            // is the order in which they were written.
            this.pvs = in.createTypedArrayList(PvsBean.CREATOR);
        }

        public static final Creator<AttrsBean> CREATOR = new Creator<AttrsBean>() {
            @Override
            public AttrsBean createFromParcel(Parcel source) {
                return new AttrsBean(source);
            }

            @Override
            public AttrsBean[] newArray(int size) {
                return new AttrsBean[size];
            }
        };

        /**
         * A single attribute value made of an int id and a display name, parcelled with the int
         * first.
         */
        public static class PvsBean implements Parcelable {

            private int pvid;
            private String name;

            public PvsBean() {
            }

            public int getPvid() {
                return pvid;
            }

            public void setPvid(int pvid) {
                this.pvid = pvid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.pvid);
                dest.writeString(this.name);
            }

            public PvsBean(Parcel in) {
                // Reads the int before the string to mirror writeToParcel. Reversing either side
                // breaks decoding of every later item in the enclosing list.
                this.pvid = in.readInt();
                this.name = in.readString();
            }

            public static final Creator<PvsBean> CREATOR = new Creator<PvsBean>() {
                @Override
                public PvsBean createFromParcel(Parcel source) {
                    return new PvsBean(source);
                }

                @Override
                public PvsBean[] newArray(int size) {
                    return new PvsBean[size];
                }
            };
        }
    }

    /**
     * A group order entry holding the account, head image, order id, order time and the
     * grouppeople and needpeople counts.
     */
    public static class OrderlistBean implements Parcelable {

        private String account;
        private int grouppeople;
        private int needpeople;
        private String orderid;
        private String ordertime;
        private String headimg;

        public OrderlistBean() {
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public int getGrouppeople() {
            return grouppeople;
        }

        public void setGrouppeople(int grouppeople) {
            this.grouppeople = grouppeople;
        }

        public int getNeedpeople() {
            return needpeople;
        }

        public void setNeedpeople(int needpeople) {
            this.needpeople = needpeople;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getOrdertime() {
            return ordertime;
        }

        public void setOrdertime(String ordertime) {
            this.ordertime = ordertime;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The parcel order differs from the field declaration order, with orderid first and
            // account fourth. Only the match with the Parcel constructor matters, so keep both in
            // step when adding a field.
            dest.writeString(this.orderid);
            dest.writeString(this.ordertime);
            dest.writeString(this.headimg);
            dest.writeString(this.account);
            dest.writeInt(this.grouppeople);
            dest.writeInt(this.needpeople);
        }

        /**
         * Mirrors writeToParcel: four strings in the order orderid, ordertime, headimg, account,
         * then two ints.
         */
        public OrderlistBean(Parcel in) {
            this.orderid = in.readString();
            this.ordertime = in.readString();
            this.headimg = in.readString();
            this.account = in.readString();
            this.grouppeople = in.readInt();
            this.needpeople = in.readInt();
        }

        public static final Creator<OrderlistBean> CREATOR = new Creator<OrderlistBean>() {
            @Override
            public OrderlistBean createFromParcel(Parcel source) {
                return new OrderlistBean(source);
            }

            @Override
            public OrderlistBean[] newArray(int size) {
                return new OrderlistBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The top-level order is scalar fields first, then the URL and phone strings, then the
        // string list and the four typed lists. The Parcel constructor reads them in this same
        // sequence, so a new field must be added at the same point on both sides.
        dest.writeString(this.goodsid);
        dest.writeString(this.name);
        dest.writeString(this.subname);
        // The raw stored prices are written, not the rounded getter values, so a round trip keeps
        // the original floats.
        dest.writeFloat(this.markprice);
        dest.writeFloat(this.deliveryprice);
        dest.writeFloat(this.sminprice);
        dest.writeString(this.intro);
        dest.writeInt(this.comentnum);
        dest.writeInt(this.maxbuy);
        dest.writeInt(this.sealnum);
        dest.writeInt(this.isgroup);
        dest.writeInt(this.grouppeople);
        dest.writeFloat(this.minprice);
        dest.writeFloat(this.maxprice);
        dest.writeInt(this.limitpaytime);
        dest.writeString(this.nowtime);
        dest.writeString(this.shareurl);
        dest.writeString(this.intourl);
        dest.writeString(this.servertel);
        // Null lists are written with a -1 length and come back null, so code using a parcelled
        // copy still needs null checks.
        dest.writeStringList(this.detailimgs);
        dest.writeTypedList(this.params);
        dest.writeTypedList(this.hideattr);
        dest.writeTypedList(this.attrs);
        dest.writeTypedList(this.orderlist);
    }

    /**
     * Each read must pair with the write at the same position. For example, swapping the markprice
     * and deliveryprice reads would not fail but would exchange the two values, while a string/int
     * mismatch corrupts every later field.
     */
    public GetMallGoodsDetailsResult(Parcel in) {
        this.goodsid = in.readString();
        this.name = in.readString();
        this.subname = in.readString();
        this.markprice = in.readFloat();
        this.deliveryprice = in.readFloat();
        this.sminprice = in.readFloat();
        this.intro = in.readString();
        this.comentnum = in.readInt();
        this.maxbuy = in.readInt();
        this.sealnum = in.readInt();
        this.isgroup = in.readInt();
        this.grouppeople = in.readInt();
        this.minprice = in.readFloat();
        this.maxprice = in.readFloat();
        this.limitpaytime = in.readInt();
        this.nowtime = in.readString();
        this.shareurl = in.readString();
        this.intourl = in.readString();
        this.servertel = in.readString();
        // createStringArrayList and createTypedArrayList return ArrayList instances built from the
        // parcel, or null where a null list was written.
        this.detailimgs = in.createStringArrayList();
        this.params = in.createTypedArrayList(ParamsBean.CREATOR);
        this.hideattr = in.createTypedArrayList(HideattrBean.CREATOR);
        this.attrs = in.createTypedArrayList(AttrsBean.CREATOR);
        this.orderlist = in.createTypedArrayList(OrderlistBean.CREATOR);
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel. Its newArray
     * method supplies typed arrays when arrays of this class are parcelled.
     */
    public static final Creator<GetMallGoodsDetailsResult> CREATOR = new Creator<GetMallGoodsDetailsResult>() {
        @Override
        public GetMallGoodsDetailsResult createFromParcel(Parcel source) {
            return new GetMallGoodsDetailsResult(source);
        }

        @Override
        public GetMallGoodsDetailsResult[] newArray(int size) {
            return new GetMallGoodsDetailsResult[size];
        }
    };
}
