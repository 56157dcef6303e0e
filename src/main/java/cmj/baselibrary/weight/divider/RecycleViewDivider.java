/*
 * Reserves space between RecyclerView items and paints a divider into it. getItemOffsets reserves
 * dividerSize after each item; space before the first and after the last depends on drawFirst and
 * drawLast. onDraw paints into the same gaps, placed from each child's edges and margins. Both use
 * isHorizontalLine to choose the axis, and drawDivider uses the drawable when one was loaded,
 * otherwise a solid paint.
 */
package cmj.baselibrary.weight.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表各项之间的分割线：LinearLayoutManager的竖向列表画横线，横向列表画竖线；
 * 其他LayoutManager按orientation（HORIZONTAL画横线，VERTICAL画竖线）。
 * 分割线可以是drawable，也可以是指定粗细和颜色的线。
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final int orientation;
    private Drawable divider;
    private Paint paint;
    /**
     * 分割线粗细（px）
     */
    private int dividerSize;
    /**
     * 第一项之前是否也画分割线
     */
    private boolean drawFirst;
    /**
     * 最后一项之后是否也画分割线
     */
    private boolean drawLast = true;

    /**
     * @param drawableId 分割线drawable，粗细取drawable的固有高度或宽度（没有时为1px）
     */
    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        this.orientation = orientation;
        divider = ContextCompat.getDrawable(context, drawableId);
        if (divider != null) {
            // The larger intrinsic size is used so one drawable works on either axis. A drawable
            // with no intrinsic size reports -1 and falls back to 1px below.
            dividerSize = Math.max(divider.getIntrinsicHeight(), divider.getIntrinsicWidth());
        }
        if (dividerSize <= 0) {
            dividerSize = 1;
        }
    }

    /**
     * @param dividerSize  分割线粗细（px）
     * @param dividerColor 分割线颜色
     * @param drawFirst    第一项之前是否画分割线
     * @param drawLast     最后一项之后是否画分割线
     */
    public RecycleViewDivider(Context context, int orientation, int dividerSize, int dividerColor, boolean drawFirst, boolean drawLast) {
        this.orientation = orientation;
        this.dividerSize = dividerSize;
        this.drawFirst = drawFirst;
        this.drawLast = drawLast;
        // Only this constructor creates the paint; the drawable constructor leaves it null.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position gets no offset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        boolean first = position == 0;
        boolean last = position == count - 1;
        // With 3 items, size 2 and drawFirst false, items 0 and 1 get 2px after them. Item 2 gets
        // 2px only if drawLast is true; nothing is reserved before item 0.
        int before = first && drawFirst ? dividerSize : 0;
        int after = !last || drawLast ? dividerSize : 0;
        if (isHorizontalLine(parent)) {
            // Vertically stacked items get space above and below, otherwise left and right.
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            boolean first = position == 0;
            boolean last = position == count - 1;
            if (isHorizontalLine(parent)) {
                // A horizontal line spans the list's width inside its padding.
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                if (first && drawFirst) {
                    // For the first item, the divider ends at the child's top minus its top
                    // margin, filling the gap that getItemOffsets reserved above it.
                    int bottom = child.getTop() - lp.topMargin;
                    drawDivider(c, left, bottom - dividerSize, right, bottom);
                }
                if (!last || drawLast) {
                    // The line after an item starts just below its bottom margin.
                    int top = child.getBottom() + lp.bottomMargin;
                    drawDivider(c, left, top, right, top + dividerSize);
                }
            } else {
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                if (first && drawFirst) {
                    // The vertical line before the first item ends at its left edge minus its left
                    // margin.
                    int right = child.getLeft() - lp.leftMargin;
                    drawDivider(c, right - dividerSize, top, right, bottom);
                }
                if (!last || drawLast) {
                    int left = child.getRight() + lp.rightMargin;
                    drawDivider(c, left, top, left + dividerSize, bottom);
                }
            }
        }
    }

    /**
     * 是否画横线（各项上下排列）
     */
    private boolean isHorizontalLine(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // A LinearLayoutManager's own orientation wins over the constructor argument: a vertical
        // list gets horizontal lines.
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.VERTICAL;
        }
        // For other layout managers, the constructor's orientation names the line direction
        // itself: HORIZONTAL gives horizontal lines.
        return orientation == LinearLayoutManager.HORIZONTAL;
    }

    private void drawDivider(Canvas c, int left, int top, int right, int bottom) {
        // The drawable takes priority over the paint.
        if (divider != null) {
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        } else if (paint != null) {
            c.drawRect(left, top, right, bottom, paint);
        }
    }
}
