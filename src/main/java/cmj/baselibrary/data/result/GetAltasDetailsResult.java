/*
 * Detail of an image set: title, comment count, collection flag, share link, and an ordered list
 * of images. Each image has its own title, caption text and image URL.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * 图集详情。iscollection为1表示已收藏
 */
public class GetAltasDetailsResult {

    private String title;
    private int commentnum;
    /**
     * Int flag. Only 1 has a stated meaning, so test for equality with 1 rather than for non-zero.
     */
    private int iscollection;
    private String shareurl;
    /**
     * May be null. Index order is the order in which the list was received.
     */
    private List<ImgslistBean> imgslist;

    public String getTitle() {
        return title;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public int getIscollection() {
        return iscollection;
    }

    public String getShareurl() {
        return shareurl;
    }

    public List<ImgslistBean> getImgslist() {
        return imgslist;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public void setIscollection(int iscollection) {
        this.iscollection = iscollection;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setImgslist(List<ImgslistBean> imgslist) {
        this.imgslist = imgslist;
    }


    /**
     * One image in the set. All three fields are strings and may be null.
     */
    public static class ImgslistBean {

        private String title;
        private String explain;
        private String imgurl;

        public String getTitle() {
            return title;
        }

        public String getExplain() {
            return explain;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }
    }
}
