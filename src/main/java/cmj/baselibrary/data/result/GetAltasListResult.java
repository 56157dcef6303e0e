/*
 * Describes one entry in an image album list: its id, a list cover image, an image count, title,
 * summary, creation date, click count and a schemepath string. Getters and setters only read and
 * write the matching field, and nothing is validated, so missing strings stay null and missing
 * counts stay 0.
 */
package cmj.baselibrary.data.result;

public class GetAltasListResult {

    private String atlasid;
    private String schemepath;
    private String listimg;
    /**
     * The count is stored as reported, not derived from any image list held here, so nothing ties
     * it to a real number of images.
     */
    private int imgcount;
    private String title;
    private String notes;
    /**
     * Kept as an unparsed string, so any date ordering or formatting has to happen in the caller.
     */
    private String createtime;
    /**
     * Starts at 0 and changes only through setClicknum; nothing here increments it on a click.
     */
    private int clicknum;

    /**
     * 图集Id
     * @return
     */
    public String getAtlasid() {
        return atlasid;
    }

    /**
     * 点击次数
     * @return
     */
    public int getClicknum() {
        return clicknum;
    }

    /**
     * 创建日期
     * @return
     */
    public String getCreatetime() {
        return createtime;
    }

    /**
     * 图片张数
     * @return
     */
    public int getImgcount() {
        return imgcount;
    }

    /**
     * 图集列表显示图
     * @return
     */
    public String getListimg() {
        return listimg;
    }

    /**
     * 图集摘要
     * @return
     */
    public String getNotes() {
        return notes;
    }

    /**
     * 前方显示图集
     * @return
     */
    public String getSchemepath() {
        return schemepath;
    }

    /**
     * 图集标题
     * @return
     */
    public String getTitle() {
        return title;
    }

    public void setAtlasid(String atlasid) {
        this.atlasid = atlasid;
    }

    public void setClicknum(int clicknum) {
        this.clicknum = clicknum;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setImgcount(int imgcount) {
        this.imgcount = imgcount;
    }

    public void setListimg(String listimg) {
        this.listimg = listimg;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setSchemepath(String schemepath) {
        this.schemepath = schemepath;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
