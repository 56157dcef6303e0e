package com.pelbelor.channeltagview.listener;

import android.view.View;

/**
 * Taps in the channel view. Positions index the added list, or for unadded channels the list of
 * all unadded channels group after group.
 */
public interface OnChannelItemClicklistener {
    /**
     * 点击已添加频道右上角的删除标记，该频道已移到未添加频道
     */
    void onItemDrawableClickListener(View view, int viewPosition);

    /**
     * 点击未添加频道，该频道已移到已添加频道末尾
     */
    void onUnAddedChannelItemClick(View view, int viewPosition);

    /**
     * 显示删除标记时点击已添加频道本身
     */
    void onAddedChannelItemClick(View view, int viewPosition);
}
