/*
 * Holds one activity entry. All seven fields are Strings, including the state and the begin and
 * end times, so any parsing or comparison is left to the caller.
 */
package cmj.baselibrary.data.result;

/**
 * 活动列表项。schemepath不为空时按原生页面打开，否则打开url网页
 */
public class GetActiveResult {

    private String name;
    private String img;
    /**
     * Kept as text, not a number, so compare it as a string.
     */
    private String activestate;
    /**
     * Begin and end times are raw strings in whatever format they arrive in. Nothing here parses
     * or orders them.
     */
    private String begintime;
    private String endtime;
    private String url;
    private String schemepath;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getActivestate() {
        return activestate;
    }

    public String getBegintime() {
        return begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getUrl() {
        return url;
    }

    public String getSchemepath() {
        return schemepath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setActivestate(String activestate) {
        this.activestate = activestate;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSchemepath(String schemepath) {
        this.schemepath = schemepath;
    }
}
