/*
 * Models one row of a video list that is either a single video or a group holding child rows of
 * the same type. getItemType lets a multi-type adapter choose the layout, and the children in
 * tvideolist reuse this class, so each child answers getItemType too.
 */
package cmj.baselibrary.data.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 视频列表项；带tvideolist的一项是一排小视频
 */
public class GetVideoListDataResult implements MultiItemEntity {

    private String vid;
    private String title;
    private String mainimg;
    private String videourl;
    private String time;
    private int clicknum;
    /**
     * Child items of the same class; a child with its own non-null tvideolist would also report
     * type 1.
     */
    private List<GetVideoListDataResult> tvideolist;

    public String getVid() {
        return vid;
    }

    public String getTitle() {
        return title;
    }

    public String getMainimg() {
        return mainimg;
    }

    public String getVideourl() {
        return videourl;
    }

    public String getTime() {
        return time;
    }

    public int getClicknum() {
        return clicknum;
    }

    public List<GetVideoListDataResult> getTvideolist() {
        return tvideolist;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMainimg(String mainimg) {
        this.mainimg = mainimg;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setClicknum(int clicknum) {
        this.clicknum = clicknum;
    }

    public void setTvideolist(List<GetVideoListDataResult> tvideolist) {
        this.tvideolist = tvideolist;
    }

    /**
     * 0 单个视频，1 小视频组（tvideolist不为null）
     */
    @Override
    public int getItemType() {
        // Only null matters: an empty list still gives 1, while a missing list gives 0.
        return tvideolist != null ? 1 : 0;
    }
}
