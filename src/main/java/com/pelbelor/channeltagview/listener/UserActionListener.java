/*
 * Callbacks a channel-management screen uses to report user actions: a click on an item, a drag
 * move within the selected channels, and a swipe. Each callback receives the channel lists that
 * the action involves.
 */
package com.pelbelor.channeltagview.listener;

import android.view.View;

import java.util.ArrayList;

import channel.ChannelItem;

public interface UserActionListener {
    /**
     * 在频道管理界面，点击条目的点击回调处理
     */
    void onClicked(int position, View view, ArrayList<ChannelItem> mSelectedChannel, ArrayList<ChannelItem> mMoreChannel);

    /**
     * 处理在频道管理条目移动过程之后的回调处理（仅仅对于我的频道）
     * @param mSelectedChannel 已添加的频道
     */
    public void onMoved(int fromPos, int toPos, ArrayList<ChannelItem> mSelectedChannel);

    /**
     * 处理在频道管理条目swipe之后的回调处理
     */
    public void onSwiped(int position, View view, ArrayList<ChannelItem> mSelectedChanels, ArrayList<ChannelItem> mUnSelectedChannels);
}
