/*
 * A vertical wheel picker drawn entirely in onDraw. The items sit on one strip of fixed-height
 * rows and scrollOffset says how far the strip is shifted, so the selected index is scrollOffset
 * divided by the row height, rounded. A drag moves scrollOffset directly; release hands off to the
 * Scroller for a fling or a short snap, and computeScroll copies the scroller's position back each
 * frame. clamp keeps the offset between the first and last items, so the wheel stops at both ends.
 */
package cmj.baselibrary.weight.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直拖动或快速滑动选择，松手后停在最近的一项，中间一项为选中项
 */
public class LoopView extends View {

    /**
     * 同时可见的条目数（奇数，中间为选中项）
     */
    private static final int VISIBLE_COUNT = 5;

    private final List<String> items = new ArrayList<>();
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;

    /**
     * Every row is 40dp high; the offset, measuring and hit testing all use this value.
     */
    private int itemHeight;
    /**
     * 滚动距离：为 index * itemHeight 时第index项在中间
     */
    private int scrollOffset;
    private float lastY;
    private float downY;
    private boolean dragging;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        selectedPaint.setTextSize(textSize * 1.1f);
        selectedPaint.setColor(Color.parseColor("#333333"));
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        normalPaint.setTextSize(textSize);
        normalPaint.setColor(Color.parseColor("#AAAAAA"));
        normalPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * 设置条目，选中第一项
     */
    public void setItems(List<String> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        scroller.forceFinished(true);
        scrollOffset = 0;
        invalidate();
    }

    /**
     * 当前选中项的位置，没有条目时为-1
     */
    public int getSelectedItem() {
        if (items.isEmpty()) {
            return -1;
        }
        // With 120px rows, an offset of 190 gives 1.58, which rounds to 2. The result is then
        // clamped to a valid index.
        int position = Math.round(scrollOffset / (float) itemHeight);
        return Math.max(0, Math.min(items.size() - 1, position));
    }

    private int maxOffset() {
        // The offset that centers the last item; it is 0 for one item or none.
        return Math.max(0, (items.size() - 1) * itemHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows plus padding, which the parent's height spec may override.
        int height = resolveSize(itemHeight * VISIBLE_COUNT + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentTop = getPaddingTop();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerY = contentTop + contentHeight / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;

        // 选中区域的上下分割线
        canvas.drawLine(getPaddingLeft(), centerY - itemHeight / 2f, getWidth() - getPaddingRight(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(getPaddingLeft(), centerY + itemHeight / 2f, getWidth() - getPaddingRight(), centerY + itemHeight / 2f, linePaint);

        int selected = getSelectedItem();
        for (int i = 0; i < items.size(); i++) {
            // An item's center relative to the middle: at offset 0 item 0 is centered and item 1
            // is one row below.
            float itemCenterY = centerY + i * itemHeight - scrollOffset;
            // Items whose center lies more than a row outside the content are skipped; partly
            // visible ones still draw.
            if (itemCenterY < contentTop - itemHeight || itemCenterY > contentTop + contentHeight + itemHeight) {
                continue;
            }
            Paint paint = i == selected ? selectedPaint : normalPaint;
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Ascent is negative, so this moves the baseline down by half the text's height and
            // centers the glyphs on the row.
            float baseline = itemCenterY - (metrics.ascent + metrics.descent) / 2f;
            // Null items draw as blank text.
            String text = items.get(i) == null ? "" : items.get(i);
            canvas.drawText(text, centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, touches get the default View handling.
        if (items.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // Every event is added, so the velocity covers the whole gesture from down to up.
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops any running fling or snap so the finger catches the wheel where it is.
                scroller.forceFinished(true);
                lastY = downY = event.getY();
                dragging = false;
                // Asks the parent not to intercept, so a surrounding scroll container does not
                // take the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // Dragging starts only past the touch slop, so small movements during a tap do not
                // scroll.
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Moving the finger up lowers y and raises the offset, which brings later
                    // items to the center.
                    scrollOffset = clamp(scrollOffset + (int) (lastY - y));
                    invalidate();
                }
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Pixels per second, capped at the system's maximum fling speed.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        // The Scroller works in offset units, so the velocity is negated: an
                        // upward fling, with negative y velocity, increases the offset within 0 to
                        // maxOffset.
                        scroller.fling(0, scrollOffset, 0, -velocity, 0, 0, 0, maxOffset());
                        // 惯性滑动的终点对齐到条目
                        int finalY = Math.round(scroller.getFinalY() / (float) itemHeight) * itemHeight;
                        // With 100px rows, a fling ending at 437 rounds to 4 and stops at 400,
                        // clamped to the valid range.
                        scroller.setFinalY(clamp(finalY));
                        postInvalidateOnAnimation();
                    } else {
                        // A slow release snaps to the nearest item.
                        snapToItem(getSelectedItem());
                    }
                } else {
                    // 点击某一项时滚动到该项
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    // Maps the tap to a row: at offset 0, a tap one row below the center gives
                    // position 1.
                    int position = Math.round((event.getY() - centerY + scrollOffset) / itemHeight);
                    snapToItem(Math.max(0, Math.min(items.size() - 1, position)));
                    // Reports the tap as a click to any registered listeners.
                    performClick();
                }
                // Also clears dragging and the tracker, which computeScroll relies on to allow its
                // catch-up snap.
                recycleVelocityTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps to the nearest item.
                snapToItem(getSelectedItem());
                recycleVelocityTracker();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void snapToItem(int position) {
        scroller.forceFinished(true);
        // The target is clamped and reached in a 200ms scroll from the current offset.
        int target = clamp(position * itemHeight);
        scroller.startScroll(0, scrollOffset, 0, target - scrollOffset, 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame copies the scroller's position, clamped, into the offset and schedules
            // the next frame.
            scrollOffset = clamp(scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (!dragging && scrollOffset % itemHeight != 0 && velocityTracker == null) {
            snapToItem(getSelectedItem());
        }
    }

    private int clamp(int offset) {
        return Math.max(0, Math.min(maxOffset(), offset));
    }

    private void recycleVelocityTracker() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
