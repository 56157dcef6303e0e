/*
 * Holds one list entry made up only of Strings, and chooses one of two row layouts for a
 * multi-type list based on whether listimg holds a usable value.
 */
package cmj.baselibrary.data.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class GetReportListResult implements MultiItemEntity {

    private String addtime;
    private String clueid;
    private String cluesource;
    private String cluetype;
    private String listimg;
    private String title;

    public String getAddtime() {
        return addtime;
    }

    public String getClueid() {
        return clueid;
    }

    public String getCluesource() {
        return cluesource;
    }

    public String getCluetype() {
        return cluetype;
    }

    /**
     * Returns 0 when listimg is null or at most 10 characters long, and 1 otherwise; an empty
     * string gives 0 and an 11-character value gives 1. It reads through getListimg, so an
     * override of that getter changes the layout too.
     */
    @Override
    public int getItemType() {

        return getListimg()==null||getListimg().length()<=10?0:1;
    }

    public String getListimg() {
        return listimg;
    }

    public String getTitle() {
        return title;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setClueid(String clueid) {
        this.clueid = clueid;
    }

    public void setCluesource(String cluesource) {
        this.cluesource = cluesource;
    }

    public void setCluetype(String cluetype) {
        this.cluetype = cluetype;
    }

    public void setListimg(String listimg) {
        this.listimg = listimg;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
