/*
 * Makes child items of a grouped adapter take a per-item number of grid columns, while every other
 * row type (headers, footers) spans the full width. The constructor stores the adapter and then
 * installs the lookup through the superclass, and the public setSpanSizeLookup override does
 * nothing, so that lookup is the one that stays. Subclasses change child widths by overriding
 * getItemSpanSize.
 */
package com.pelbelor.channeltagview.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;

public class GroupedGridLayoutManager extends GridLayoutManager {

    public GroupedRecyclerViewAdapter adapter;

    public GroupedGridLayoutManager(Context context, int spanCount, GroupedRecyclerViewAdapter adapter) {
        super(context, spanCount);
        this.adapter = adapter;
        installSpanSizeLookup();
    }

    public final void installSpanSizeLookup() {
        super.setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Non-child positions, and every position while adapter is null, get the full span
                // count. For example, with spanCount 4 a header takes all 4 columns and each child
                // takes 1, so four children share a row.
                int spanCount = getSpanCount();
                if (adapter != null) {
                    int type = adapter.judgeType(position);
                    if (type == GroupedRecyclerViewAdapter.TYPE_CHILD) {
                        int groupPosition = adapter.getGroupPositionForPosition(position);
                        int childPosition = adapter.getChildPositionForPosition(groupPosition, position);
                        // The flat position is turned into group and child indices before asking
                        // for the width.
                        return getItemSpanSize(groupPosition, childPosition);
                    }
                }
                return spanCount;
            }
        });
    }

    /**
     * 获取当前位置的子条目所占的网格数。
     *
     * @param groupPosition 分组位置
     * @param childPosition 分组中子条目的位置
     * @return 1
     */
    public int getItemSpanSize(int groupPosition, int childPosition) {
        return 1;
    }

    @Override
    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {

    }
}
