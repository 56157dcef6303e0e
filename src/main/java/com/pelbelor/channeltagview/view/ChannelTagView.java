/*
 * Stacks two four-column grids inside one scroll view: a flat list of added channels and a grouped
 * list of unadded channels. Every move between the lists goes through removeAdded or
 * onUnAddedClick. These edit the view's own copies, refresh both adapters, and only then call
 * listeners, so callbacks see the updated lists. Positions given to listeners are the ones held
 * before the change. The grouped adapter is created in initChannels, so unadded channels cannot
 * appear or be tapped before that call.
 */
package com.pelbelor.channeltagview.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.badgeview.BGABadgeTextView;
import cn.bingoogolapple.badgeview.BGABadgeable;
import cn.bingoogolapple.badgeview.BGADragDismissDelegate;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.pelbelor.channeltagview.R;
import com.pelbelor.channeltagview.adapter.GroupedGridLayoutManager;
import com.pelbelor.channeltagview.adapter.GroupedListAdapter;
import com.pelbelor.channeltagview.listener.OnChannelItemClicklistener;
import com.pelbelor.channeltagview.listener.UserActionListener;

import java.util.ArrayList;

import channel.ChannelGroup;
import channel.ChannelItem;

/**
 * 频道管理控件：上面是已添加频道（长按拖动排序，可滑动删除），下面是按组显示的未添加频道（点击添加）。
 * 已添加频道显示删除标记时，点标记删除、点频道本身回调 onAddedChannelItemClick；不显示时点频道即删除。
 * 删除的频道放回 name 等于其 type 的组（没有则新建该组，加在最后），添加的频道放到已添加的末尾。
 * 控件持有自己的列表副本，getAddedChannels 返回当前的已添加频道（含拖动后的顺序）。
 * 简写名：A initChannels，F setShowItemDrawable，I setSwipeEnable。
 */
public class ChannelTagView extends NestedScrollView {

    /**
     * Column count for both grids, also passed to the grouped layout manager.
     */
    private static final int SPAN_COUNT = 4;

    /**
     * 频道红点：show* 决定某一项是否显示红点，显示时调用 handle*，拖走红点时调用 OnDragDismiss。
     * 未添加频道的位置是所有组依次排开后的下标。
     */
    public interface RedDotRemainderListener {
        void handleAddedChannelReddot(BGABadgeTextView badgeView, int viewPosition);

        boolean showAddedChannelBadge(BGABadgeTextView badgeview, int viewPosition);

        void handleUnAddedChannelReddot(BGABadgeTextView badgeView, int viewPostion);

        boolean showUnAddedChannelBadge(BGABadgeTextView badgeview, int viewPosition);

        void OnDragDismiss(BGABadgeTextView badgeview, int viewPosition);
    }

    private final RecyclerView addedRecyclerView;
    private final RecyclerView unAddedRecyclerView;
    private final AddedAdapter addedAdapter = new AddedAdapter();

    /**
     * Replaced as a whole by initChannels and returned live by getAddedChannels.
     */
    private ArrayList<ChannelItem> addedChannels = new ArrayList<>();
    private ArrayList<ChannelGroup> groups = new ArrayList<>();
    private GroupedListAdapter groupedAdapter;
    private RedDotRemainderListener redDotListener;
    private UserActionListener userActionListener;
    private OnChannelItemClicklistener onChannelItemClicklistener;

    private boolean swipeEnable = true;
    private boolean showItemDrawable = true;
    /**
     * 组标题的文字颜色，未设置时用布局里的颜色
     */
    private int categoryBannerTXColor = -1;
    /**
     * A separate flag records whether a color was set, because every int, -1 included, is a valid
     * color value.
     */
    private boolean categoryBannerTXColorSet = false;

    public ChannelTagView(@NonNull Context context) {
        this(context, null);
    }

    public ChannelTagView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChannelTagView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A NestedScrollView takes a single direct child, so both titles and both grids go into
        // this vertical column.
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        content.addView(sectionTitle(context, R.string.util2_channel_added_title));
        addedRecyclerView = new RecyclerView(context);
        // With nested scrolling off, the grids lay out at full height and the outer view does the
        // scrolling.
        addedRecyclerView.setNestedScrollingEnabled(false);
        addedRecyclerView.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        addedRecyclerView.setAdapter(addedAdapter);
        // Drag-to-reorder and swipe-to-remove apply to the added grid only.
        new ItemTouchHelper(new AddedTouchCallback()).attachToRecyclerView(addedRecyclerView);
        content.addView(addedRecyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        content.addView(sectionTitle(context, R.string.util2_channel_unadded_title));
        unAddedRecyclerView = new RecyclerView(context);
        unAddedRecyclerView.setNestedScrollingEnabled(false);
        // Click handlers are attached as rows appear and cleared when they detach. Header rows get
        // one too, but onUnAddedClick resolves the position at tap time and ignores anything that
        // is not a child.
        unAddedRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                view.setOnClickListener(v -> onUnAddedClick(v));
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                view.setOnClickListener(null);
            }
        });
        content.addView(unAddedRecyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private TextView sectionTitle(Context context, int textRes) {
        TextView title = new TextView(context);
        title.setText(textRes);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setTextColor(Color.BLACK);
        // 12dp converted to pixels; the bottom padding is half of it. For example, at density 3
        // the padding is 36 px and the bottom is 18 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        title.setPadding(padding, padding, padding, padding / 2);
        return title;
    }

    /**
     * 显示频道。两个列表都复制一份，之后的增删只改控件自己的副本。
     *
     * @param stickyHeaders 是否显示未添加频道的组标题
     */
    public void initChannels(ArrayList<ChannelItem> addedChannels, ArrayList<ChannelGroup> unAddedGroups,
                             boolean stickyHeaders, RedDotRemainderListener redDotListener) {
        // Copying the lists means later adds and removals do not change the caller's lists, though
        // the ChannelItem objects themselves are shared.
        this.addedChannels = addedChannels == null ? new ArrayList<>() : new ArrayList<>(addedChannels);
        this.groups = new ArrayList<>();
        if (unAddedGroups != null) {
            for (ChannelGroup group : unAddedGroups) {
                // Each group is rebuilt with its name and a new channel list, so removals never
                // touch the caller's groups.
                ChannelGroup copy = new ChannelGroup();
                copy.name = group.name;
                if (group.getChannels() != null) {
                    copy.getChannels().addAll(group.getChannels());
                }
                this.groups.add(copy);
            }
        }
        this.redDotListener = redDotListener;

        groupedAdapter = new GroupedListAdapter(getContext(), groups, stickyHeaders);
        groupedAdapter.setRedDotListener(redDotListener);
        // A color set before this call is reapplied to the new adapter.
        if (categoryBannerTXColorSet) {
            groupedAdapter.setBannerTextColor(categoryBannerTXColor);
        }
        // The layout manager and adapter are replaced on every call, dropping any earlier grouped
        // adapter.
        unAddedRecyclerView.setLayoutManager(new GroupedGridLayoutManager(getContext(), SPAN_COUNT, groupedAdapter));
        unAddedRecyclerView.setAdapter(groupedAdapter);
        addedAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so it reflects drags and removals as they happen.
     */
    public ArrayList<ChannelItem> getAddedChannels() {
        return addedChannels;
    }

    public void setCategoryBannerTXColor(int color) {
        categoryBannerTXColor = color;
        categoryBannerTXColorSet = true;
        // Before initChannels there is no adapter yet; the stored color is applied when one is
        // created.
        if (groupedAdapter != null) {
            groupedAdapter.setBannerTextColor(color);
        }
    }

    /**
     * 已添加频道能否左右滑动删除
     */
    public void setSwipeEnable(boolean swipeEnable) {
        // Read by getMovementFlags, so a change applies to later gestures without a refresh.
        this.swipeEnable = swipeEnable;
    }

    /**
     * 已添加频道是否显示删除标记
     */
    public void setShowItemDrawable(boolean showItemDrawable) {
        this.showItemDrawable = showItemDrawable;
        // Rebinding every row shows or hides the mark on each of them.
        addedAdapter.notifyDataSetChanged();
    }

    public void setUserActionListener(UserActionListener userActionListener) {
        this.userActionListener = userActionListener;
    }

    public void setOnChannelItemClicklistener(OnChannelItemClicklistener onChannelItemClicklistener) {
        this.onChannelItemClicklistener = onChannelItemClicklistener;
    }

    /**
     * 所有未添加频道，按组依次排开
     */
    private ArrayList<ChannelItem> unAddedChannels() {
        // Flattens the groups in order; for example, groups [a, b] and [c] give [a, b, c], so c
        // has index 2. This is the same indexing used for unadded positions in callbacks.
        ArrayList<ChannelItem> all = new ArrayList<>();
        for (ChannelGroup group : groups) {
            all.addAll(group.getChannels());
        }
        return all;
    }

    /**
     * 把已添加的第 position 项移回它所属的组
     */
    private void removeAdded(int position) {
        // The item is taken out first, so position must be a valid index into addedChannels.
        ChannelItem item = addedChannels.remove(position);
        ChannelGroup target = null;
        // There is no break, so when several groups share the name, the last one wins. A group
        // with a null name is skipped, and an item with a null type matches no group.
        for (ChannelGroup group : groups) {
            if (group.name != null && group.name.equals(item.type)) {
                target = group;
            }
        }
        if (target == null) {
            target = new ChannelGroup();
            target.name = item.type;
            groups.add(target);
        }
        target.addItem(item);
        addedAdapter.notifyDataSetChanged();
        // groupedAdapter is null until initChannels has run.
        if (groupedAdapter != null) {
            groupedAdapter.notifyDataChanged();
        }
    }

    private void onUnAddedClick(View view) {
        // This position counts header rows as well as channels.
        int position = unAddedRecyclerView.getChildAdapterPosition(view);
        if (groupedAdapter == null || position == RecyclerView.NO_POSITION
                || groupedAdapter.judgeType(position) != GroupedRecyclerViewAdapter.TYPE_CHILD) {
            return;
        }
        int groupPosition = groupedAdapter.getGroupPositionForPosition(position);
        int childPosition = groupedAdapter.getChildPositionForPosition(groupPosition, position);
        // Converts the group and child position into a flat index. For example, with group sizes 3
        // and 2, the second child of group 1 has childPosition 1 and index 3 + 1 = 4. It is
        // computed before the removal, so it matches the list as it was before the tap.
        int index = childPosition;
        for (int i = 0; i < groupPosition; i++) {
            index += groups.get(i).getChannels().size();
        }
        ChannelItem item = groups.get(groupPosition).getChannels().remove(childPosition);
        // The channel is appended to the end of the added list.
        addedChannels.add(item);
        addedAdapter.notifyDataSetChanged();
        groupedAdapter.notifyDataChanged();
        if (onChannelItemClicklistener != null) {
            onChannelItemClicklistener.onUnAddedChannelItemClick(view, index);
        }
    }

    private void onAddedClick(View view, RecyclerView.ViewHolder holder) {
        // NO_POSITION comes back while the adapter has pending changes; such taps are ignored.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // When the mark is shown, tapping the item only reports it; when the mark is hidden,
        // tapping the item removes it.
        if (showItemDrawable) {
            if (onChannelItemClicklistener != null) {
                onChannelItemClicklistener.onAddedChannelItemClick(view, position);
            }
        } else {
            removeAdded(position);
            if (userActionListener != null) {
                // position is the index before removal. The lists passed are after the change: the
                // live added list and a newly flattened unadded list.
                userActionListener.onClicked(position, view, addedChannels, unAddedChannels());
            }
        }
    }

    private void onDeleteMarkClick(View view, RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        removeAdded(position);
        if (onChannelItemClicklistener != null) {
            onChannelItemClicklistener.onItemDrawableClickListener(view, position);
        }
    }

    private static class AddedHolder extends RecyclerView.ViewHolder {
        /**
         * The badge text is found by the item_tv id inside the inflated item layout.
         */
        final BGABadgeTextView textView;
        final TextView deleteMark;

        AddedHolder(View itemView, BGABadgeTextView textView, TextView deleteMark) {
            super(itemView);
            this.textView = textView;
            this.deleteMark = deleteMark;
        }
    }

    private class AddedAdapter extends RecyclerView.Adapter<AddedHolder> {

        @NonNull
        @Override
        public AddedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            // The FrameLayout wrapper lets the delete mark overlay the item's top-end corner.
            FrameLayout itemView = new FrameLayout(context);
            View item = LayoutInflater.from(context).inflate(R.layout.item_channel_view, itemView, false);
            itemView.addView(item);
            TextView deleteMark = new TextView(context);
            deleteMark.setText("×");
            deleteMark.setTextColor(Color.GRAY);
            deleteMark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            itemView.addView(deleteMark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            AddedHolder holder = new AddedHolder(itemView, item.findViewById(R.id.item_tv), deleteMark);
            // Listeners are set once per holder and read the holder's current position at tap
            // time, so recycled or dragged rows report their current index.
            itemView.setOnClickListener(v -> onAddedClick(v, holder));
            deleteMark.setOnClickListener(v -> onDeleteMarkClick(v, holder));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull AddedHolder holder, int position) {
            BGABadgeTextView textView = holder.textView;
            textView.setText(addedChannels.get(position).cateName);
            holder.deleteMark.setVisibility(showItemDrawable ? View.VISIBLE : View.GONE);
            // When no badge should show, hiddenBadge clears any badge left from the row's previous
            // item.
            if (redDotListener != null && redDotListener.showAddedChannelBadge(textView, position)) {
                textView.setDragDismissDelegage(new BGADragDismissDelegate() {
                    @Override
                    public void onDismiss(BGABadgeable badgeable) {
                        // The position is read when the badge is dismissed, not captured at bind
                        // time, since the row may have been dragged since.
                        redDotListener.OnDragDismiss(textView, holder.getAdapterPosition());
                    }
                });
                redDotListener.handleAddedChannelReddot(textView, position);
            } else {
                textView.hiddenBadge();
            }
        }

        @Override
        public int getItemCount() {
            return addedChannels.size();
        }
    }

    private class AddedTouchCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // The grid allows dragging in all four directions; swiping is horizontal only, and
            // only when swipeEnable is set.
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            int swipeFlags = swipeEnable ? ItemTouchHelper.START | ItemTouchHelper.END : 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                              @NonNull RecyclerView.ViewHolder target) {
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();
            if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) {
                return false;
            }
            // Remove followed by insert moves one item; for example, [a, b, c, d] moved from 0 to
            // 2 gives [b, c, a, d]. This runs for each step of a drag, so onMoved fires once per
            // step.
            addedChannels.add(to, addedChannels.remove(from));
            addedAdapter.notifyItemMoved(from, to);
            if (userActionListener != null) {
                userActionListener.onMoved(from, to, addedChannels);
            }
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            int position = viewHolder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // removeAdded does a full refresh, which redraws the list without the swiped row.
            removeAdded(position);
            if (userActionListener != null) {
                userActionListener.onSwiped(position, viewHolder.itemView, addedChannels, unAddedChannels());
            }
        }
    }
}
