/*
 * One system message with id, text and time, plus a selection flag, all behind plain accessors.
 */
package cmj.baselibrary.data.result;

/**
 * 系统消息；select 只在本地记录勾选
 */
public class GetSystemMessageResult {

    private String pid;
    private String message;
    private String addtime;
    /**
     * Starts false on every new object; getSelect reads it, in place of the usual isSelect name
     * for booleans.
     */
    private boolean select;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
