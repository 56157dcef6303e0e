package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x MultiTypeDelegate: lets a plain BaseQuickAdapter
 * show several row layouts. The subclass says which type an item has (getItemType) and each type
 * is registered with its layout (registerItemType).
 */
public abstract class MultiTypeDelegate<T> {

    public static final int DEFAULT_VIEW_TYPE = -0xff;

    private final SparseIntArray layouts = new SparseIntArray();

    /**
     * The row type of one item.
     */
    public abstract int getItemType(T item);

    public final int getDefItemViewType(List<T> data, int position) {
        T item = data.get(position);
        return item != null ? getItemType(item) : DEFAULT_VIEW_TYPE;
    }

    /**
     * The layout registered for a type, or 0 when none is.
     */
    public final int getLayoutId(int viewType) {
        return layouts.get(viewType, 0);
    }

    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }
}
