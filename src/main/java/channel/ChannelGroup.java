/*
 * A named group whose addItem appends to channels and whose getChannels returns that same list
 * object.
 */
package channel;

import java.util.ArrayList;

/**
 * 未添加频道的一组，name 为组标题（与组内频道的 type 相同）。
 */
public class ChannelGroup {
    public String name;
    public ArrayList<ChannelItem> channels = new ArrayList<>();

    public void addItem(ChannelItem item) {
        channels.add(item);
    }

    public ArrayList<ChannelItem> getChannels() {
        return channels;
    }
}
