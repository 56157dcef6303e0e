package me.dkzwm.widget.srl;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl) 1.x: a FrameLayout around one content
 * view that offers pull-to-refresh. Dragging down while the content is scrolled to its top moves
 * the content (and the header view, when one is set) down; letting go past the refresh height,
 * or calling autoRefresh, holds it there and calls OnRefreshListener.onRefreshBegin(true).
 * refreshComplete moves it back and calls onRefreshComplete. Pulling up to load more is not
 * offered (lists here load more through their adapter); setDisableLoadMore only records the
 * setting.
 */
public class SmoothRefreshLayout extends FrameLayout {

    private static final float RESISTANCE = 0.5f;
    private static final int DEFAULT_REFRESH_HEIGHT_DP = 64;

    private OnRefreshListener onRefreshListener;
    private boolean disableRefresh = false;
    private boolean disableLoadMore = false;
    private boolean noMoreData = false;
    private boolean refreshing = false;
    private View headerView;

    private final int touchSlop;
    private float downY;
    private boolean dragging = false;
    private float offset = 0f;
    private ValueAnimator offsetAnimator;

    public SmoothRefreshLayout(Context context) {
        this(context, null);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setDisableRefresh(boolean disable) {
        disableRefresh = disable;
    }

    public boolean isDisabledRefresh() {
        return disableRefresh;
    }

    public void setDisableLoadMore(boolean disable) {
        disableLoadMore = disable;
    }

    public boolean isDisabledLoadMore() {
        return disableLoadMore;
    }

    /** Marks that the content has no more to load (kept only: there is no pull-up load-more here). */
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    /**
     * Puts the view above the content, out of sight until the content is pulled down.
     */
    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        addView(header, 0, lp);
        applyOffset();
    }

    public View getHeaderView() {
        return headerView;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Starts a refresh as if the user had pulled: the content moves down to the refresh height and
     * the listener's onRefreshBegin(true) is called. Nothing happens while refresh is disabled or
     * already running.
     */
    public void autoRefresh() {
        if (disableRefresh || refreshing) {
            return;
        }
        startRefresh();
    }

    /**
     * Ends a running refresh as successful.
     */
    public void refreshComplete() {
        refreshComplete(true);
    }

    /**
     * Ends a running refresh: the content moves back and the listener's onRefreshComplete is
     * called with isSuccessful. Without a running refresh only a pulled content moves back.
     */
    public void refreshComplete(boolean isSuccessful) {
        boolean wasRefreshing = refreshing;
        refreshing = false;
        animateOffsetTo(0);
        if (wasRefreshing && onRefreshListener != null) {
            onRefreshListener.onRefreshComplete(isSuccessful);
        }
    }

    private void startRefresh() {
        refreshing = true;
        animateOffsetTo(getRefreshHeight());
        if (onRefreshListener != null) {
            onRefreshListener.onRefreshBegin(true);
        }
    }

    private int getRefreshHeight() {
        if (headerView != null && headerView.getHeight() > 0) {
            return headerView.getHeight();
        }
        return (int) (DEFAULT_REFRESH_HEIGHT_DP * getResources().getDisplayMetrics().density);
    }

    /**
     * The view being refreshed: the first child that is not the header.
     */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView) {
                return child;
            }
        }
        return null;
    }

    /**
     * True when the content, or any visible view inside it, can still scroll up.
     */
    private static boolean canScrollUp(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean canStartDrag() {
        return isEnabled() && !disableRefresh && !refreshing && !canScrollUp(getContentView());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && canStartDrag()) {
                    dragging = true;
                    cancelAnimation();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return canStartDrag();
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && canStartDrag()) {
                    dragging = true;
                    cancelAnimation();
                }
                if (dragging) {
                    offset = Math.max(0f, (ev.getY() - downY - touchSlop) * RESISTANCE);
                    applyOffset();
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset >= getRefreshHeight()) {
                        startRefresh();
                    } else {
                        animateOffsetTo(0);
                    }
                    return true;
                }
                return false;
            default:
                return dragging;
        }
    }

    private void cancelAnimation() {
        if (offsetAnimator != null) {
            offsetAnimator.cancel();
            offsetAnimator = null;
        }
    }

    private void animateOffsetTo(float target) {
        cancelAnimation();
        if (offset == target) {
            return;
        }
        offsetAnimator = ValueAnimator.ofFloat(offset, target);
        offsetAnimator.setDuration(250);
        offsetAnimator.addUpdateListener(animation -> {
            offset = (float) animation.getAnimatedValue();
            applyOffset();
        });
        offsetAnimator.start();
    }

    private void applyOffset() {
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (headerView != null) {
            headerView.setTranslationY(offset - headerView.getHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset();
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    /**
     * Told when a refresh begins (isRefresh is true for a pull-down refresh) and when it completes.
     */
    public interface OnRefreshListener {

        void onRefreshBegin(boolean isRefresh);

        void onRefreshComplete(boolean isSuccessful);
    }
}
