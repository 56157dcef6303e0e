package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x BaseMultiItemQuickAdapter: a BaseQuickAdapter
 * whose items name their row type (MultiItemEntity.getItemType); each type is inflated from the
 * layout registered with addItemType.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        return item != null ? item.getItemType() : super.getDefItemViewType(position);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutId = layouts.get(viewType, 0);
        // A type with no added layout throws IllegalStateException in this stub, where the library
        // instead hands a not-found layout id to the inflater.
        if (layoutId == 0) {
            throw new IllegalStateException("no layout was added for item type " + viewType);
        }
        return createBaseViewHolder(parent, layoutId);
    }
}
