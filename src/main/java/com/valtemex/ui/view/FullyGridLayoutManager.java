/*
 * Lays out the photo grid as a GridLayoutManager.
 */
package com.valtemex.ui.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 图片宫格的布局管理器：放在可滚动的页面里，按内容的全部高度测量（RecyclerView 的 wrap_content 测量）
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * Passes context, span count, orientation and reverse flag straight to GridLayoutManager.
     */
    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
