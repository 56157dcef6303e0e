/*
 * An agency the user follows, with its name, icon, order value, red-dot mode, and a list of recent
 * news items. Each news item holds a title and a time string.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * 问政：用户关注的机构，带最近的资讯；isShowDot 0 按上次阅读时间，1 不显示红点，其他显示
 */
public class GetGovernInsUserListResult {

    private int agid;
    private String name;
    private String icon;
    private int ordernum;
    /**
     * For example, 0 leaves the decision to the last-read time, 1 hides the dot, and 2 shows it.
     */
    private int isShowDot;
    /**
     * May be null or empty. Each item carries only a title and a time.
     */
    private List<MessagesinfoBean> messagesinfo;

    public int getAgid() {
        return agid;
    }

    public void setAgid(int agid) {
        this.agid = agid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(int ordernum) {
        this.ordernum = ordernum;
    }

    public int getIsShowDot() {
        return isShowDot;
    }

    public void setIsShowDot(int isShowDot) {
        this.isShowDot = isShowDot;
    }

    public List<MessagesinfoBean> getMessagesinfo() {
        return messagesinfo;
    }

    public void setMessagesinfo(List<MessagesinfoBean> messagesinfo) {
        this.messagesinfo = messagesinfo;
    }

    /**
     * 机构最近的资讯
     */
    public static class MessagesinfoBean {

        private String title;
        /**
         * Time kept as the raw string.
         */
        private String times;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }
    }
}
