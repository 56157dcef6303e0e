/*
 * Rebuilds the flow layout's children from a TagAdapter whenever the adapter is set or reports a
 * change, wrapping each adapter view in a checkable TagView container. Selection state lives in
 * those containers. changeAdapter checks the indices the adapter presets as selected. A tap
 * toggles the check and reports onSelected or onUnselected back to the adapter before the click
 * listener is told.
 */
package cmj.baselibrary.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.Set;

/**
 * 由TagAdapter提供标签的流式布局。每个标签放在一个TagView（可选中）里，
 * 开启选中时点击标签切换它的选中状态；点击回调给OnTagClickListener。
 */
public class TagFlowLayoutCompact extends FlowLayoutCompact implements FlowLayoutCompact.TagAdapter.OnDataChangedListener {

    private TagAdapter tagAdapter;
    /**
     * 点击标签时是否切换选中状态
     */
    private boolean isOpenSelected = true;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayoutCompact(Context context) {
        this(context, null);
    }

    public TagFlowLayoutCompact(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayoutCompact(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setIsOpenSelected(boolean isOpenSelected) {
        this.isOpenSelected = isOpenSelected;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        this.tagAdapter = adapter;
        if (adapter != null) {
            // Registering the layout on the adapter makes adapter changes arrive in onChanged and
            // trigger a rebuild.
            adapter.setOnDataChangedListener(this);
        }
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    /**
     * 适配器数据变化后重新生成标签
     */
    public void notifyDataChanged() {
        changeAdapter();
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // All old tags are removed first. Any selection toggled by taps is lost on a rebuild
        // unless the adapter reports it again through getSelectedList or isSelectable.
        removeAllViews();
        TagAdapter adapter = tagAdapter;
        if (adapter == null) {
            return;
        }
        Set<Integer> preset = adapter.getSelectedList();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            View tagView = adapter.getView(this, i, item);
            // A null view skips that index. Later tags still use their adapter index, so click
            // positions match the adapter, not the child order.
            if (tagView == null) {
                continue;
            }
            TagView container = new TagView(getContext());
            // The inner view copies the container's drawable state, so a checked container shows
            // the inner view's checked styling.
            tagView.setDuplicateParentStateEnabled(true);
            ViewGroup.LayoutParams tagParams = tagView.getLayoutParams();
            MarginLayoutParams containerParams;
            // The inner view's margins move to the container because the container is the child
            // the flow layout places. Without margin params, a default of 5dp on every side is
            // used.
            if (tagParams instanceof MarginLayoutParams) {
                containerParams = new MarginLayoutParams((MarginLayoutParams) tagParams);
            } else {
                containerParams = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
                containerParams.setMargins(margin, margin, margin, margin);
            }
            container.setLayoutParams(containerParams);
            // The inner view fills its container, so the container's size follows the tag.
            container.addView(tagView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(container);

            // A tag starts checked if its index is preset or the adapter reports it selectable,
            // and the adapter gets onSelected for it.
            if (preset.contains(i) || adapter.isSelectable(i, item)) {
                container.setChecked(true);
                adapter.onSelected(i, tagView);
            }
            final int position = i;
            // The position is captured per tag, so every click reports the adapter index of its
            // own tag.
            container.setOnClickListener(v -> onTagClick(container, position));
        }
    }

    private void onTagClick(TagView container, int position) {
        // With selection turned off, taps only reach the click listener and no check state
        // changes.
        if (isOpenSelected) {
            if (container.isChecked()) {
                container.setChecked(false);
                tagAdapter.onUnselected(position, container.getTagView());
            } else {
                container.setChecked(true);
                tagAdapter.onSelected(position, container.getTagView());
            }
        }
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(container.getTagView(), position, this);
        }
    }

    /**
     * 标签点击回调
     */
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, TagFlowLayoutCompact parent);
    }
}
