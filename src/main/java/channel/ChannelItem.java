/*
 * Plain public-field record; type holds the name of its group.
 */
package channel;

/**
 * 频道管理中的一个频道（新闻栏目）。type 是它所属频道组的名称。
 */
public class ChannelItem {
    public int cateId;
    public String cateName;
    public String type;
    public int contentType;
    public int guideType;
    public int son;
    public int isYun;
}
