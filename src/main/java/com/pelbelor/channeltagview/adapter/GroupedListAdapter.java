/*
 * Shows a list of ChannelGroup objects in a grouped RecyclerView. Each group's channels become
 * child rows that show cateName in a badge text view, and each group gets a banner header with its
 * name only while stickyHeaders is true. There are never footers. The style fields use -1 to mean
 * "keep the layout's own value", and every setter stores one field and calls notifyDataChanged so
 * visible rows are bound again. When a child is bound, redDotListener decides whether it shows a
 * red-dot badge and gets called back when the badge is dragged away.
 */
package com.pelbelor.channeltagview.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeTextView;
import cn.bingoogolapple.badgeview.BGABadgeable;
import cn.bingoogolapple.badgeview.BGADragDismissDelegate;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.pelbelor.channeltagview.R;
import com.pelbelor.channeltagview.view.ChannelTagView;

import java.util.ArrayList;

import channel.ChannelGroup;
import channel.ChannelItem;

public class GroupedListAdapter extends GroupedRecyclerViewAdapter {
    public ChannelTagView.RedDotRemainderListener redDotListener;
    public ArrayList<ChannelGroup> groups;

    /**
     * This also drives hasHeader for every group, which shifts the flat positions used for red-dot
     * indices.
     */
    public boolean stickyHeaders = false; //是否显示banner

    public int itemTextColor = -1; //布局的文本颜色
    public int itemBackgroundRes = -1; //布局的背景图片

    public int bannerBackgroundRes = -1; //banner的背景图片
    public int bannerTextColor = -1; //banner的文本颜色
    public int bannerTextSize = 13; //banner文本大小 单位sp

    public GroupedListAdapter(Context context, ArrayList<ChannelGroup> groups, boolean stickyHeaders) {
        super(context);
        this.groups = groups;
        this.stickyHeaders = stickyHeaders;
    }

    public void setRedDotListener(ChannelTagView.RedDotRemainderListener redDotListener) {
        this.redDotListener = redDotListener;
    }

    @Override
    public int getGroupCount() {
        // A null group list counts as zero groups.
        return groups == null ? 0 : groups.size();
    }


    @Override
    public int getChildrenCount(int position) {
        // A group whose channel list is null counts as having no children.
        ArrayList<ChannelItem> items = groups.get(position).getChannels();
        return items == null ? 0 : items.size();
    }

    @Override
    public int getFooterLayout(int position) {
        // No footer layout is given, because hasFooter returns false for every group.
        return 0;
    }

    @Override
    public int getHeaderLayout(int position) {
        return R.layout.item_mulite_banner; //banner布局文件
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_channel_view; //group下的布局文件
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int position) {

    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        ChannelGroup category = groups.get(groupPosition);
        TextView tvTitle = holder.get(R.id.banner_title);
        tvTitle.setText(category.name);

        if (bannerBackgroundRes != -1){
            tvTitle.setBackgroundResource(bannerBackgroundRes);
        }

        if (bannerTextColor != -1){
            tvTitle.setTextColor(bannerTextColor);
        }

        // Size is set on every bind in sp units, so the 13 default applies unless
        // setBannerTextSize changes it.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,bannerTextSize);
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        ChannelItem channelItem = groups.get(groupPosition).getChannels().get(childPosition);
        BGABadgeTextView textView = holder.get(R.id.item_tv);
        textView.setText(channelItem.cateName);

        if (itemTextColor != -1){
            textView.setTextColor(itemTextColor);
        }

        if (itemBackgroundRes != -1){
            textView.setBackgroundResource(itemBackgroundRes);
        }

        // getPositionForChild gives the flat adapter position, which counts header rows when
        // headers are shown.
        int index = getPositionForChild(groupPosition, childPosition);
        // Removes this group's header and every earlier header, which leaves the channel's index
        // across all groups. For example, with groups of 3 and 2 channels, the first child of
        // group 1 sits at flat position 5 (header, 3 children, header). Subtracting 2 gives 3.
        if (stickyHeaders) index -= (groupPosition+1);
        // redDotListener is used without a null check, so setRedDotListener must be called before
        // any child row is bound.
        if(redDotListener.showUnAddedChannelBadge(textView, index)) {
            // The index is copied into a final local so the anonymous delegate can capture it,
            // because index was reassigned above.
            final int dismissIndex = index;
            textView.setDragDismissDelegage(new BGADragDismissDelegate() {
                @Override
                public void onDismiss(BGABadgeable badgeable) {
                    redDotListener.OnDragDismiss(textView, dismissIndex);
                }
            });
            redDotListener.handleUnAddedChannelReddot(textView, index); //小红点展示接口的回调
        } else {
            // Recycled views can still carry a badge from an earlier binding, so it is hidden
            // explicitly.
            textView.hiddenBadge();
        }
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return stickyHeaders;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    /**
     * Each setter rebinds the whole list, so changing several styles in a row rebinds once per
     * call.
     */
    public void setStickyHeaders(boolean stickyHeaders) {
        this.stickyHeaders = stickyHeaders;
        notifyDataChanged();
    }

    public void setItemTextColor(int itemTextColor) {
        this.itemTextColor = itemTextColor;
        notifyDataChanged();
    }

    public void setItemBackgroundRes(int itemBackgroundRes) {
        this.itemBackgroundRes = itemBackgroundRes;
        notifyDataChanged();
    }

    public void setBannerBackgroundRes(int bannerBackgroundRes) {
        this.bannerBackgroundRes = bannerBackgroundRes;
        notifyDataChanged();
    }

    public void setBannerTextColor(int bannerTextColor) {
        this.bannerTextColor = bannerTextColor;
        notifyDataChanged();
    }

    public void setBannerTextSize(int bannerTextSize) {
        this.bannerTextSize = bannerTextSize;
        notifyDataChanged();
    }
}
