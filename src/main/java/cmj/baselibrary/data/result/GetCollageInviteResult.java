/*
 * Holds the data behind a group-buy invitation: goods id, title, image and prices, the group size
 * and people needed, a time limit, order and payment times, share and intro links, and the list of
 * users who have joined. Each joined user is a UserlistBean holding an avatar, a user id and a
 * site id. Every member is a plain getter or setter with no checks, so numbers default to 0 and
 * strings and the user list to null until set.
 */
package cmj.baselibrary.data.result;

import java.util.List;

public class GetCollageInviteResult {
    private int goodsid;
    /**
     * A double, so a price such as 19.9 is held as a binary approximation and needs formatting
     * before display.
     */
    private double goodsrice;
    private int grouppeople;// 拼团人数
    private String image;
    private String intourl;
    /**
     * An int with no unit given in this class; whoever sets it and whoever reads it must agree on
     * one.
     */
    private int limitgrouptime;
    /**
     * An int while minprice and goodsrice are doubles, so comparing them widens this value to
     * double.
     */
    private int markprice;
    private double minprice;
    private int needpeople;// 参与拼团所需人数
    /**
     * Kept as an unparsed string, as is paytime; any time arithmetic has to parse them first.
     */
    private String nowtime;
    private String orderid;
    private String paytime;
    private int sealnum;
    private String shareurl;
    private String title;
    /**
     * Null until setUserlist is called; the getter hands back this same list object, so changes
     * made through it show up in this instance.
     */
    private List<UserlistBean> userlist;

    public int getGoodsid() {
        return goodsid;
    }

    public double getGoodsrice() {
        return goodsrice;
    }

    public int getGrouppeople() {
        return grouppeople;
    }

    public String getImage() {
        return image;
    }

    public String getIntourl() {
        return intourl;
    }

    public int getLimitgrouptime() {
        return limitgrouptime;
    }

    public int getMarkprice() {
        return markprice;
    }

    public double getMinprice() {
        return minprice;
    }

    public int getNeedpeople() {
        return needpeople;
    }

    public String getNowtime() {
        return nowtime;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getPaytime() {
        return paytime;
    }

    public int getSealnum() {
        return sealnum;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getTitle() {
        return title;
    }

    public List<UserlistBean> getUserlist() {
        return userlist;
    }

    public void setGoodsid(int goodsid) {
        this.goodsid = goodsid;
    }

    public void setGoodsrice(double goodsrice) {
        this.goodsrice = goodsrice;
    }

    public void setGrouppeople(int grouppeople) {
        this.grouppeople = grouppeople;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIntourl(String intourl) {
        this.intourl = intourl;
    }

    public void setLimitgrouptime(int limitgrouptime) {
        this.limitgrouptime = limitgrouptime;
    }

    public void setMarkprice(int markprice) {
        this.markprice = markprice;
    }

    public void setMinprice(double minprice) {
        this.minprice = minprice;
    }

    public void setNeedpeople(int needpeople) {
        this.needpeople = needpeople;
    }

    public void setNowtime(String nowtime) {
        this.nowtime = nowtime;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public void setSealnum(int sealnum) {
        this.sealnum = sealnum;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserlist(List<UserlistBean> userlist) {
        this.userlist = userlist;
    }

    /**
     * Static nested, so instances can be created without an outer GetCollageInviteResult and
     * placed straight into userlist.
     */
    public static class UserlistBean {

        private String headimg;
        /**
         * userid and siteid are ints here, while GetCommentListResult keeps its user ids as
         * strings.
         */
        private int userid;
        private int siteid;

        public String getHeadimg() {
            return headimg;
        }

        public int getSiteid() {
            return siteid;
        }

        public int getUserid() {
            return userid;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public void setSiteid(int siteid) {
            this.siteid = siteid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }
    }
}
