/*
 * A WebView that takes part in vertical nested scrolling through a NestedScrollingChildHelper.
 * onTouchEvent drives the protocol: down starts a nested scroll, and each move first offers the
 * delta to the parent, lets the WebView scroll with the event, then reports what it did not
 * consume. Any other action stops the nested scroll. Because the parent may move this view, a copy
 * of each event is shifted by the accumulated offset so the WebView sees steady coordinates. The
 * NestedScrollingChild methods forward to the helper.
 */
package cmj.baselibrary.weight.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

/**
 * 支持嵌套滑动的WebView：竖直方向的滑动先交给嵌套滑动的父布局（如CoordinatorLayout）处理
 */
public class NestedScrollWebView extends TWebView implements NestedScrollingChild {

    private final NestedScrollingChildHelper childHelper;
    /**
     * Reused out-arrays for the helper: index 1 holds the parent's consumed y and the view's shift
     * in the window in y.
     */
    private final int[] scrollConsumed = new int[2];
    private final int[] scrollOffset = new int[2];
    /**
     * lastY is the previous raw y used to compute deltas. nestedOffsetY sums how far the view
     * moved in the window during the current gesture.
     */
    private int lastY;
    private int nestedOffsetY;

    public NestedScrollWebView(Context context) {
        this(context, null);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A copy is shifted and recycled at the end, leaving the caller's event untouched.
        MotionEvent event = MotionEvent.obtain(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }
        int eventY = (int) ev.getY();
        event.offsetLocation(0, nestedOffsetY);
        boolean result;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = eventY;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                result = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive deltaY means the finger moved up. Example: lastY 500 and eventY 480
                // give 20. If the parent consumes 12 and reports a window shift of -12, 8 remains
                // and lastY becomes 480+12 = 492, so the next delta is measured in the moved
                // frame.
                int deltaY = lastY - eventY;
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    deltaY -= scrollConsumed[1];
                    lastY = eventY - scrollOffset[1];
                    event.offsetLocation(0, -scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                } else {
                    lastY = eventY;
                }
                int oldScrollY = getScrollY();
                result = super.onTouchEvent(event);
                // scrolledY is what the WebView itself scrolled; the rest of deltaY is passed up
                // as unconsumed.
                int scrolledY = getScrollY() - oldScrollY;
                if (dispatchNestedScroll(0, scrolledY, 0, deltaY - scrolledY, scrollOffset)) {
                    event.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                    lastY -= scrollOffset[1];
                }
                break;
            default:
                stopNestedScroll();
                result = super.onTouchEvent(event);
                break;
        }
        event.recycle();
        return result;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // 父类构造过程中childHelper还没有创建
        if (childHelper != null) {
            childHelper.setNestedScrollingEnabled(enabled);
        }
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper != null && childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
