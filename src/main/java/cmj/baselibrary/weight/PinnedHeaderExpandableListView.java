/*
 * Draws a copy of the first visible group's header over the top of the expandable list, and pushes
 * that copy up as the next group's header arrives. The listener supplies one header view.
 * updatePinnedHeader binds that view to the current group, measures it and works out its vertical
 * offset. It runs after each layout and on every scroll callback, and dispatchDraw then paints the
 * header over the children. Each constructor registers the list as its own scroll listener, so a
 * later setOnScrollListener call replaces this one.
 */
package cmj.baselibrary.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * 组头吸顶的ExpandableListView：列表顶部绘制第一个可见组的组头（由OnHeaderUpdateListener提供并绑定），
 * 下一组的组头到达时把它顶上去
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    private OnHeaderUpdateListener headerUpdateListener;
    private View pinnedHeader;
    private int pinnedHeaderWidth;
    private int pinnedHeaderHeight;
    /**
     * 吸顶组头的纵向偏移（被下一组顶上去时为负）
     */
    private int pinnedOffsetY;
    private boolean pinnedVisible;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnScrollListener(this);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        this.headerUpdateListener = listener;
        // Clearing the listener hides the pinned header, because dispatchDraw needs both a header
        // and the visible flag.
        if (listener == null) {
            pinnedHeader = null;
            pinnedVisible = false;
            return;
        }
        // If the listener returns a null header, nothing is pinned: every later step returns early
        // when the header is null.
        pinnedHeader = listener.getPinnedHeader();
        updatePinnedHeader();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measurePinnedHeader();
    }

    private void measurePinnedHeader() {
        // Skipped until the list itself has a measured width, because the header's width is
        // derived from it.
        if (pinnedHeader == null || getMeasuredWidth() == 0) {
            return;
        }
        ViewGroup.LayoutParams lp = pinnedHeader.getLayoutParams();
        // A positive fixed height in the header's layout params is used exactly. wrap_content,
        // match_parent or missing params let the header take its natural height.
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // The width fills the list minus its horizontal padding, which matches the translate by
        // paddingLeft in dispatchDraw.
        int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        pinnedHeader.measure(widthSpec, heightSpec);
        pinnedHeaderWidth = pinnedHeader.getMeasuredWidth();
        pinnedHeaderHeight = pinnedHeader.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pinnedHeader != null) {
            // The header is never a child of the list, so it has to be laid out by hand before it
            // can be drawn.
            pinnedHeader.layout(0, 0, pinnedHeaderWidth, pinnedHeaderHeight);
            updatePinnedHeader();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the header is painted on top of them.
        super.dispatchDraw(canvas);
        if (pinnedHeader != null && pinnedVisible) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffsetY);
            // Clipping to the header's own bounds stops it from drawing outside its measured area.
            canvas.clipRect(0, 0, pinnedHeaderWidth, pinnedHeaderHeight);
            pinnedHeader.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * 按第一个可见项计算吸顶组头：所属的组、是否显示、被下一组顶上去的偏移
     */
    private void updatePinnedHeader() {
        if (pinnedHeader == null || headerUpdateListener == null) {
            return;
        }
        int firstVisiblePos = getFirstVisiblePosition();
        long packed = getExpandableListPosition(firstVisiblePos);
        int groupPos = getPackedPositionGroup(packed);
        // A null packed position or a negative group, such as in an empty list, hides the header
        // and tells the listener -1.
        if (packed == PACKED_POSITION_VALUE_NULL || groupPos < 0) {
            pinnedVisible = false;
            headerUpdateListener.updatePinnedHeader(pinnedHeader, -1);
            return;
        }
        headerUpdateListener.updatePinnedHeader(pinnedHeader, groupPos);
        // 绑定的内容可能改变了组头的大小
        measurePinnedHeader();
        pinnedVisible = true;
        pinnedOffsetY = 0;
        // 下一组的组头到达时，吸顶组头跟着上移
        int nextGroupFlatPos = getFlatListPosition(getPackedPositionForGroup(groupPos + 1));
        // The range check keeps getChildAt within the children on screen, so the push-up only
        // applies while the next group's row is visible.
        if (nextGroupFlatPos - firstVisiblePos >= 0 && nextGroupFlatPos - firstVisiblePos < getChildCount()) {
            View nextGroupView = getChildAt(nextGroupFlatPos - firstVisiblePos);
            int nextTop = nextGroupView.getTop() - getPaddingTop();
            if (nextTop < pinnedHeaderHeight) {
                // With a header 48px high and the next group's top at 30px, the offset is -18, so
                // the header is drawn 18px higher and its bottom meets the next header.
                pinnedOffsetY = nextTop - pinnedHeaderHeight;
            }
        }
        // Laid out again because binding and re-measuring may have changed the header's size.
        pinnedHeader.layout(0, 0, pinnedHeaderWidth, pinnedHeaderHeight);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (pinnedHeader != null) {
            // Recomputed on every scroll so the bound group and the push-up offset follow the
            // list.
            updatePinnedHeader();
            invalidate();
        }
    }

    /**
     * 吸顶组头的提供与刷新
     */
    public interface OnHeaderUpdateListener {

        /**
         * 吸顶组头的View，返回null时不显示吸顶组头
         */
        View getPinnedHeader();

        /**
         * 第一个可见组变化或滚动时刷新组头，firstVisibleGroupPos为-1时没有可见的组
         */
        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }
}
