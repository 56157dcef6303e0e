/*
 * Carries one entry of a live listing as plain fields with getters and setters. An entry can nest
 * further entries of the same class in tvideolist. Its getItemType lets a multi-item list adapter
 * from the BaseRecyclerViewAdapterHelper library pick a layout: an entry whose nested list is set
 * reports type 1, and any other entry reports type 0. No accessor checks or converts anything, so
 * the int flags and time strings come back exactly as they were stored.
 */
package cmj.baselibrary.data.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class GetLiveListResult implements MultiItemEntity {
    /**
     * bannerimg : 直播banner
     * outlink : 直播外链
     * livetype: 直播类型
     * mainimg :  入口页图片
     */

    private String bannerimg;
    private String outlink;
    private String title;
    private int livestate;
    private String begintime;
    private String endtime;
    private int livetype;
    private String mainimg;
    private String stateinfo;
    private String dayinfo;//时间段
    private String liveid;
    private int isoutlink;//0直播间 1外链
    private int istoday;//是否今天
    private int livemodel;//直播类型
    private int totalpeople;//总看人数
    public String getBannerimg() {
        return bannerimg;
    }

    /**
     * Nested entries of this same class. A non-null value, even an empty list, is what makes this
     * object report item type 1, and each nested entry is judged the same way by its own list.
     */
    private List<GetLiveListResult> tvideolist;
    public List<GetLiveListResult> getTvideolist() {
        return tvideolist;
    }

    public void setTvideolist(List<GetLiveListResult> tvideolist) {
        this.tvideolist = tvideolist;
    }

    public int getTotalpeople() {
        return totalpeople;
    }

    public void setTotalpeople(int totalpeople) {
        this.totalpeople = totalpeople;
    }

    public int getLivemodel() {
        return livemodel;
    }

    public void setLivemodel(int livemodel) {
        this.livemodel = livemodel;
    }

    public int getIstoday() {
        return istoday;
    }

    public void setIstoday(int istoday) {
        this.istoday = istoday;
    }

    public int getIsoutlink() {
        return isoutlink;
    }

    public void setIsoutlink(int isoutlink) {
        this.isoutlink = isoutlink;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getDayinfo() {
        return dayinfo;
    }

    public void setDayinfo(String dayinfo) {
        this.dayinfo = dayinfo;
    }

    public void setBannerimg(String bannerimg) {
        this.bannerimg = bannerimg;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLivestate() {
        return livestate;
    }

    public void setLivestate(int livestate) {
        this.livestate = livestate;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getLivetype() {
        return livetype;
    }

    public void setLivetype(int livetype) {
        this.livetype = livetype;
    }

    public String getMainimg() {
        return mainimg;
    }

    public void setMainimg(String mainimg) {
        this.mainimg = mainimg;
    }

    public String getStateinfo() {
        return stateinfo;
    }

    public void setStateinfo(String stateinfo) {
        this.stateinfo = stateinfo;
    }

    @Override
    public int getItemType() {
        // Only whether the list is null counts, not its contents. With tvideolist null the result
        // is 0, and with an empty or filled list it is 1, so setting an empty list still switches
        // the layout type.
        return getTvideolist()!=null?1:0;
    }
}
