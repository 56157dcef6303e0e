/*
 * Data for one advertisement: an id and name, a default image, a link target in url or schemepath,
 * two int display flags, and an optional list of images. Each image in the list pairs a URL with a
 * height-to-width ratio, so a caller can match an image to the shape of its slot.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * 广告信息
 * url为外链或形如{"type":"newsdetail","id":12}的跳转json，schemepath为路由地址；
 * sizeImgUrls为不同高宽比的广告图，为空时使用imgurl
 */
public class GetAdListResult {

    private String pid;
    private String pname;
    private String imgurl;
    private String url;
    private String schemepath;
    private int isshowhead;//1.显示标题栏
    /**
     * An unset field reads 0, which is not 1, so it falls in the small-image case.
     */
    private int adshowstyle;//1.大图 其他.小图
    /**
     * May be null. Check it before iterating.
     */
    private List<ImagesUrl> sizeImgUrls;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSchemepath() {
        return schemepath;
    }

    public void setSchemepath(String schemepath) {
        this.schemepath = schemepath;
    }

    public int getIsshowhead() {
        return isshowhead;
    }

    public void setIsshowhead(int isshowhead) {
        this.isshowhead = isshowhead;
    }

    public int getAdshowstyle() {
        return adshowstyle;
    }

    public void setAdshowstyle(int adshowstyle) {
        this.adshowstyle = adshowstyle;
    }

    public List<ImagesUrl> getSizeImgUrls() {
        return sizeImgUrls;
    }

    public void setSizeImgUrls(List<ImagesUrl> sizeImgUrls) {
        this.sizeImgUrls = sizeImgUrls;
    }

    /**
     * 某一高宽比的广告图
     */
    public static class ImagesUrl {

        private String url;
        /**
         * Height divided by width. For example, an image 300 high and 600 wide gives 0.5. Unset,
         * it reads 0.0.
         */
        private double hwScale;//高宽比

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public double getHwScale() {
            return hwScale;
        }

        public void setHwScale(double hwScale) {
            this.hwScale = hwScale;
        }
    }
}
