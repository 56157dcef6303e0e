/*
 * Describes one entry of a news list and picks the row layout that a multi-type list adapter
 * should use for it. getItemType reads linktype, the nested special and video lists, coldata and
 * two int switches in a fixed order, and returns one of nine layout constants. The nested beans
 * are Serializable, so a whole entry can be serialized together with its children.
 */
package cmj.baselibrary.data.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class GetNewsListResult implements Serializable, MultiItemEntity {
    /**
     * Layout codes returned by getItemType, and all nine are reachable. The list variants use 99
     * to 101, so they stay apart from the single-item codes.
     */
    public static final int BIG_IMG=1;//大图
    public static final int SMALL_IMG=0;//小图
    public static final int SPECIAL=2;//单个专题
    public static final int ATLAS=3;//图集
    public static final int VIDEO=4;//视频
    public static final int NO_IMG=10;//无图
    public static final int SPECIAL_LIST_1=99;//单个专题列表
    public static final int SPECIAL_LIST=100;//专题列表
    public static final int VIDEO_LIST=101;//视频列表


    public String veer;
    public String title;
    public String newsid;
    public String breviaryimges;
    public int isbigimgmodal;
    public int isnoshowimg;
    public String connectid;
    /**
     * 5 = 视频文章
     * 6 = 图集文章
     * 8 = 专题
     */
    public int linktype;
    public String releasetime;
    public int clicknum;
    public int categoryid;
    public String catename;
    public String connecturl;
    public String wx_mini_id;
    public String schemepath;
    public int isyun;
    public String articletype;
    public int livemodel;
    public List<SpecailBean> speciallist;
    public List<VideoBean> tvideolist;
    public ColdataBean coldata;


    public static class SpecailBean implements Serializable {
        public String listimg;
        public String title;
        public String sid;
    }

    public static class ColdataBean implements Serializable {
        public String stype;
        public String title;
        public int type;
        public List<GetNewsListResult> recmdnews;
    }

    public static class VideoBean implements Serializable {
        public String mainimg;
        public String title;
        public String videourl;
        public String vid;
    }

    /**
     * The order of the checks decides ties. linktype 8 with a non-null coldata.recmdnews wins
     * before speciallist is checked, and a non-null tvideolist, even an empty one, wins over
     * linktype 5. For linktype 8 with a one-element speciallist and isbigimgmodal 1, the result is
     * BIG_IMG; with two elements it is SPECIAL_LIST. linktype 8 with no coldata and an empty
     * speciallist falls through to the later tests.
     */
    @Override
    public int getItemType() {
        if (linktype==8&&coldata!=null&&coldata.recmdnews!=null){//同时满足
            return SPECIAL;
        }
        if (linktype==8&&speciallist!=null&&speciallist.size()>0)
        {
            if (speciallist.size()==1)
            {
                if (isbigimgmodal==1){
                    return BIG_IMG;
                }
                return SPECIAL_LIST_1;
            }
            return  SPECIAL_LIST;
        }

        if (linktype==6)
        {
            return  ATLAS;
        }
        if (tvideolist!=null)
        {
            //视频列表
            return VIDEO_LIST;
        }
        if (linktype==5)
        {
            return  VIDEO;
        }
        if (isnoshowimg==1)
        {
            return NO_IMG;
        }
        if (isbigimgmodal==1)
        {
            //大图模式
            return BIG_IMG;
        }
            return SMALL_IMG;

    }
}
