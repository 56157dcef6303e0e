/*
 * State set by the show and hide calls and by touch events is kept in fields, and onDraw only
 * reads them. measureBadge recomputes badgeRect before each use.
 */
package cn.bingoogolapple.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stand-in for BGABadgeView's BGABadgeTextView: a TextView that draws a badge at its top end
 * corner, a red point or a short white text on a red rounded box. With a drag-dismiss delegate
 * set, the badge can be dragged: let go farther than twice its size from where it was, it is hidden
 * and the delegate is told; let go nearer, it goes back.
 */
public class BGABadgeTextView extends AppCompatTextView implements BGABadgeable {

    private static final int BADGE_COLOR = Color.RED;

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint badgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badgeRect = new RectF();
    private final float pointRadius;
    private final float textPadding;

    private boolean showBadge;
    private String badgeText;
    private BGADragDismissDelegate dragDismissDelegate;
    private boolean dragging;
    private float dragDx;
    private float dragDy;
    private float downX;
    private float downY;

    public BGABadgeTextView(Context context) {
        this(context, null);
    }

    public BGABadgeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BGABadgeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pointRadius = dp(4);
        textPadding = dp(3);
        badgePaint.setColor(BADGE_COLOR);
        badgeTextPaint.setColor(Color.WHITE);
        badgeTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9, getResources().getDisplayMetrics()));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void showCirclePointBadge() {
        showBadge = true;
        badgeText = null;
        invalidate();
    }

    @Override
    public void showTextBadge(String badgeText) {
        showBadge = true;
        this.badgeText = badgeText;
        invalidate();
    }

    @Override
    public void hiddenBadge() {
        showBadge = false;
        dragging = false;
        invalidate();
    }

    @Override
    public void setDragDismissDelegage(BGADragDismissDelegate delegate) {
        this.dragDismissDelegate = delegate;
    }

    /**
     * Where the badge sits when not dragged: inside the top end corner.
     */
    private void measureBadge() {
        float width;
        float height;
        if (TextUtils.isEmpty(badgeText)) {
            width = height = pointRadius * 2;
        } else {
            Paint.FontMetrics metrics = badgeTextPaint.getFontMetrics();
            height = metrics.descent - metrics.ascent + textPadding;
            width = Math.max(height, badgeTextPaint.measureText(badgeText) + textPadding * 2);
        }
        float right = getWidth();
        badgeRect.set(right - width, 0, right, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showBadge) {
            return;
        }
        measureBadge();
        if (dragging) {
            // The dragged badge is drawn on this view's own canvas, so it cannot leave the view's
            // bounds. BGABadgeView instead drags it in a separate window-level view.
            badgeRect.offset(dragDx, dragDy);
        }
        float radius = badgeRect.height() / 2;
        canvas.drawRoundRect(badgeRect, radius, radius, badgePaint);
        if (!TextUtils.isEmpty(badgeText)) {
            Paint.FontMetrics metrics = badgeTextPaint.getFontMetrics();
            float textWidth = badgeTextPaint.measureText(badgeText);
            float baseline = badgeRect.centerY() - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(badgeText, badgeRect.centerX() - textWidth / 2, baseline, badgeTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!showBadge || dragDismissDelegate == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                measureBadge();
                RectF touchArea = new RectF(badgeRect);
                touchArea.inset(-badgeRect.height(), -badgeRect.height());
                if (touchArea.contains(event.getX(), event.getY())) {
                    dragging = true;
                    downX = event.getX();
                    downY = event.getY();
                    dragDx = 0;
                    dragDy = 0;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    dragDx = event.getX() - downX;
                    dragDy = event.getY() - downY;
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    float distance = (float) Math.hypot(dragDx, dragDy);
                    measureBadge();
                    if (event.getActionMasked() == MotionEvent.ACTION_UP
                            && distance > Math.max(badgeRect.width(), badgeRect.height()) * 2) {
                        hiddenBadge();
                        dragDismissDelegate.onDismiss(this);
                    } else {
                        invalidate();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
