/*
 * Holds one user activity record as private fields with plain getters and setters and no logic. It
 * implements Serializable, so every value it holds must be serializable too. That includes the
 * list stored in showimgs, whose declared List type does not guarantee this on its own.
 */
package cmj.baselibrary.data.result;

import java.io.Serializable;
import java.util.List;

public class GetUserDynamicResult implements Serializable {

    /**
     * activestate, conntype and jointotal are primitive ints that read 0 until set.
     */
    private int activestate;
    private String activeurl;
    private String aid;
    /**
     * bodys and replaybody are separate Strings; setting one never touches the other.
     */
    private String bodys;
    private String connid;
    private int conntype;
    /**
     * Stored as a plain String; no date parsing happens here.
     */
    private String dotime;
    private String dowhat;
    private int jointotal;
    private String listid;
    private String listimg;
    private String replaybody;
    /**
     * Null until set. The getter returns the caller's list itself and the setter keeps it, so
     * edits made through either side affect this record.
     */
    private List<String> showimgs;
    private String title;

    public int getActivestate() {
        return activestate;
    }

    public String getActiveurl() {
        return activeurl;
    }

    public String getAid() {
        return aid;
    }

    public String getBodys() {
        return bodys;
    }

    public String getConnid() {
        return connid;
    }

    public int getConntype() {
        return conntype;
    }

    public String getDotime() {
        return dotime;
    }

    public String getDowhat() {
        return dowhat;
    }

    public int getJointotal() {
        return jointotal;
    }

    public String getListid() {
        return listid;
    }

    public String getListimg() {
        return listimg;
    }

    public String getReplaybody() {
        return replaybody;
    }

    public List<String> getShowimgs() {
        return showimgs;
    }

    public String getTitle() {
        return title;
    }

    public void setActivestate(int activestate) {
        this.activestate = activestate;
    }

    public void setActiveurl(String activeurl) {
        this.activeurl = activeurl;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setBodys(String bodys) {
        this.bodys = bodys;
    }

    public void setConnid(String connid) {
        this.connid = connid;
    }

    public void setConntype(int conntype) {
        this.conntype = conntype;
    }

    public void setDotime(String dotime) {
        this.dotime = dotime;
    }

    public void setDowhat(String dowhat) {
        this.dowhat = dowhat;
    }

    public void setJointotal(int jointotal) {
        this.jointotal = jointotal;
    }

    public void setListid(String listid) {
        this.listid = listid;
    }

    public void setListimg(String listimg) {
        this.listimg = listimg;
    }

    public void setReplaybody(String replaybody) {
        this.replaybody = replaybody;
    }

    /**
     * Accepts null, after which getShowimgs returns null.
     */
    public void setShowimgs(List<String> showimgs) {
        this.showimgs = showimgs;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
