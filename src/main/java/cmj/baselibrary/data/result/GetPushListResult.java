/*
 * Implements MultiItemEntity so that a multi-type adapter can ask each row which layout to use;
 * all other members are plain getters and setters over the fields the response fills.
 */
package cmj.baselibrary.data.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 推送历史的一条：有 readtime 的是一天的汇总行（TIP_TYPE），其他是推送的新闻（CONTENT_TYPE）
 */
public class GetPushListResult implements MultiItemEntity {
    /**
     * Values returned by getItemType; an adapter keys its row layouts on them.
     */
    public static final int CONTENT_TYPE = 1;
    public static final int TIP_TYPE = 2;


    private String sendcontent;
    private String readtime;
    private int number;
    private String connid;
    private int connecttype;

    public String getSendcontent() {
        return sendcontent;
    }

    public void setSendcontent(String sendcontent) {
        this.sendcontent = sendcontent;
    }

    public String getReadtime() {
        return readtime;
    }

    public void setReadtime(String readtime) {
        this.readtime = readtime;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getConnid() {
        return connid;
    }

    public void setConnid(String connid) {
        this.connid = connid;
    }

    public int getConnecttype() {
        return connecttype;
    }

    public void setConnecttype(int connecttype) {
        this.connecttype = connecttype;
    }

    @Override
    public int getItemType() {
        // A null or empty readtime falls back to CONTENT_TYPE, so "" gives 1, while any non-empty
        // string, even a single space, gives 2.
        return readtime != null && readtime.length() > 0 ? TIP_TYPE : CONTENT_TYPE;
    }
}
