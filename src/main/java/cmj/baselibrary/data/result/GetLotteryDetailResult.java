/*
 * Detail of one lottery draw: id, title, state, begin time, intro text and share link. It also
 * holds three lists: detail images, the prizes on offer, and the merchants that supply them. Each
 * prize holds a grade, a remaining count and a name. Each merchant holds name, logo, hours,
 * address, phone and description strings. The class only stores what it is given; it does not
 * check state against the begin time or keep prize counts in step.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * 抽奖活动详情。state: 0 未开始，1 进行中，2 已结束
 */
public class GetLotteryDetailResult {

    private String drawid;
    private String title;
    /**
     * Values outside 0 to 2 pass through unchecked. An unset field reads 0.
     */
    private int state;
    /**
     * Only a begin time is carried here. The list item type also has an end time.
     */
    private String begintime;
    private String introduce;
    private String shareurl;
    /**
     * Image URL strings in received order. May be null until set.
     */
    private List<String> detailimg;
    private List<AwardDetail> awardlist;
    private List<ShopdetailBean> shopdetail;

    public String getDrawid() {
        return drawid;
    }

    public String getTitle() {
        return title;
    }

    public int getState() {
        return state;
    }

    public String getBegintime() {
        return begintime;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getShareurl() {
        return shareurl;
    }

    public List<String> getDetailimg() {
        return detailimg;
    }

    public List<AwardDetail> getAwardlist() {
        return awardlist;
    }

    public List<ShopdetailBean> getShopdetail() {
        return shopdetail;
    }

    public void setDrawid(String drawid) {
        this.drawid = drawid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setDetailimg(List<String> detailimg) {
        this.detailimg = detailimg;
    }

    public void setAwardlist(List<AwardDetail> awardlist) {
        this.awardlist = awardlist;
    }

    public void setShopdetail(List<ShopdetailBean> shopdetail) {
        this.shopdetail = shopdetail;
    }


    /**
     * 奖项：等级、剩余份数、奖品名称
     */
    public static class AwardDetail {

        /**
         * Prize level as an int. Nothing here defines what a larger or smaller value means.
         */
        private int grade;
        /**
         * Remaining count as sent. This class never decrements it.
         */
        private int surplus;
        private String awardname;

        public int getGrade() {
            return grade;
        }

        public int getSurplus() {
            return surplus;
        }

        /**
         * The accessors use the name AwardName, while the field itself is awardname.
         */
        public String getAwardName() {
            return awardname;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public void setSurplus(int surplus) {
            this.surplus = surplus;
        }

        public void setAwardName(String awardname) {
            this.awardname = awardname;
        }
    }

    /**
     * 提供奖品的商家
     */
    public static class ShopdetailBean {

        private String name;
        private String logo;
        /**
         * Opening hours as free text.
         */
        private String worktime;
        private String address;
        /**
         * Phone number kept as a string, so leading zeros and separators survive.
         */
        private String tel;
        private String bewrite;

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getWorktime() {
            return worktime;
        }

        public String getAddress() {
            return address;
        }

        public String getTel() {
            return tel;
        }

        public String getBewrite() {
            return bewrite;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setWorktime(String worktime) {
            this.worktime = worktime;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setBewrite(String bewrite) {
            this.bewrite = bewrite;
        }
    }
}
