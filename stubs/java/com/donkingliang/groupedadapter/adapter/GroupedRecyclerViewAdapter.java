package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

/**
 * Stand-in for GroupedRecyclerViewAdapter: a RecyclerView adapter of groups. Each group gives, in
 * this order, a header row (when hasHeader), its children rows and a footer row (when hasFooter);
 * each kind of row is inflated from its layout and bound by its onBind method with the group's
 * (and child's) position. The positions of the list and of the groups convert both ways.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public static final int TYPE_HEADER = 0x0A01;
    public static final int TYPE_FOOTER = 0x0A02;
    public static final int TYPE_CHILD = 0x0A03;

    protected Context mContext;

    public GroupedRecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    // ---------------------------------------------------------------- what subclasses give

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    // ---------------------------------------------------------------- positions

    /**
     * The number of rows of one group: header, children, footer.
     */
    private int countGroupItem(int groupPosition) {
        return (hasHeader(groupPosition) ? 1 : 0) + getChildrenCount(groupPosition) + (hasFooter(groupPosition) ? 1 : 0);
    }

    /**
     * The list position of a group's first row.
     */
    private int groupStart(int groupPosition) {
        int start = 0;
        for (int i = 0; i < groupPosition; i++) {
            start += countGroupItem(i);
        }
        return start;
    }

    /**
     * TYPE_HEADER, TYPE_CHILD or TYPE_FOOTER for a list position; -1 outside the list.
     */
    public int judgeType(int position) {
        int groupPosition = getGroupPositionForPosition(position);
        if (groupPosition < 0) {
            return -1;
        }
        int offset = position - groupStart(groupPosition);
        if (hasHeader(groupPosition)) {
            if (offset == 0) {
                return TYPE_HEADER;
            }
            offset--;
        }
        return offset < getChildrenCount(groupPosition) ? TYPE_CHILD : TYPE_FOOTER;
    }

    /**
     * The group a list position belongs to; -1 outside the list.
     */
    public int getGroupPositionForPosition(int position) {
        if (position < 0) {
            return -1;
        }
        int start = 0;
        int groupCount = getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            start += countGroupItem(i);
            if (position < start) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The child index of a list position within its group; -1 when the position is no child of
     * that group.
     */
    public int getChildPositionForPosition(int groupPosition, int position) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            return -1;
        }
        int child = position - groupStart(groupPosition) - (hasHeader(groupPosition) ? 1 : 0);
        return child >= 0 && child < getChildrenCount(groupPosition) ? child : -1;
    }

    /**
     * The list position of a group's child; -1 when there is no such child.
     */
    public int getPositionForChild(int groupPosition, int childPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()
                || childPosition < 0 || childPosition >= getChildrenCount(groupPosition)) {
            return -1;
        }
        return groupStart(groupPosition) + (hasHeader(groupPosition) ? 1 : 0) + childPosition;
    }




    /**
     * The groups changed: every row is bound again.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    // ---------------------------------------------------------------- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        int count = 0;
        int groupCount = getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            count += countGroupItem(i);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return judgeType(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        if (viewType == TYPE_HEADER) {
            layout = getHeaderLayout(viewType);
        } else if (viewType == TYPE_FOOTER) {
            layout = getFooterLayout(viewType);
        } else {
            layout = getChildLayout(viewType);
        }
        View view = LayoutInflater.from(mContext != null ? mContext : parent.getContext()).inflate(layout, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int groupPosition = getGroupPositionForPosition(position);
        int type = judgeType(position);
        if (type == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, groupPosition);
        } else if (type == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, groupPosition);
        } else if (type == TYPE_CHILD) {
            onBindChildViewHolder(holder, groupPosition, getChildPositionForPosition(groupPosition, position));
        }
    }
}
