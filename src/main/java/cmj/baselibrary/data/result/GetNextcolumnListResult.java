/*
 * Represents one column entry whose identity is its cateid plus its catename, so instances can be
 * compared and used as hash keys. The other fields are plain data with getters and setters.
 */
package cmj.baselibrary.data.result;

import java.io.Serializable;

public class GetNextcolumnListResult implements Serializable{

    private int cateid;
    private String catename;
    private int contenttype;
    private int guidetype;
    private String icon;
    private int isdisplayfp;
    private int isyun;
    private int son;

    /**
     * Two entries are equal when their cateid matches and their catename is equal; contenttype,
     * icon and the other fields are ignored. It calls equals on the other object's catename, so
     * that field must be set whenever the ids match.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj==null){
            return false;
        }
        if (this==obj){
            return true;
        }
        if (obj instanceof GetNextcolumnListResult){
            GetNextcolumnListResult result= (GetNextcolumnListResult) obj;
            if (result.cateid==this.cateid&&result.catename.equals(this.catename)){
                return true;
            }
        }
        return false;
    }

    public int getCateid() {
        return cateid;
    }

    public String getCatename() {
        return catename;
    }

    public int getContenttype() {
        return contenttype;
    }

    public int getGuidetype() {
        return guidetype;
    }

    public String getIcon() {
        return icon;
    }

    public int getIsdisplayfp() {
        return isdisplayfp;
    }

    public int getIsyun() {
        return isyun;
    }

    public int getSon() {
        return son;
    }

    /**
     * Uses the same two fields as equals, so equal objects get the same hash. Example: cateid 3
     * with catename "a" (hash 97) gives 291. Any cateid of 0 gives 0, and a null catename throws
     * NullPointerException.
     */
    @Override
    public int hashCode() {
        return cateid*catename.hashCode();
    }

    public void setCateid(int cateid) {
        this.cateid = cateid;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public void setContenttype(int contenttype) {
        this.contenttype = contenttype;
    }

    public void setGuidetype(int guidetype) {
        this.guidetype = guidetype;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsdisplayfp(int isdisplayfp) {
        this.isdisplayfp = isdisplayfp;
    }

    public void setIsyun(int isyun) {
        this.isyun = isyun;
    }

    public void setSon(int son) {
        this.son = son;
    }
}
