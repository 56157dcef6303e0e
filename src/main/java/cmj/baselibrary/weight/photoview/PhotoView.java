/*
 * Shows a drawable through a matrix built from two parts: baseMatrix fits the image centred inside
 * the padded view, and suppMatrix holds the user's zoom and pan on top of it. Touch events feed a
 * ScaleGestureDetector for pinch and a GestureDetector for drag, double tap and single tap. Each
 * handler edits suppMatrix and then calls applyMatrix, which clamps the pan and pushes
 * base-then-supp to setImageMatrix. Setting a new image or changing size calls resetMatrix, which
 * refits the image and drops any zoom. While zoomed, the view asks its parent not to intercept
 * touches, so drags stay with the image.
 */
package cmj.baselibrary.weight.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可放缩的图片：双指缩放、双击放大/还原、放大后拖动，单击回调OnPhotoTapListener。
 * 图片先按比例居中完整显示，缩放范围为1~4倍。
 */
public class PhotoView extends AppCompatImageView {

    /**
     * Scales are relative to the fitted image, as read back from suppMatrix by getScale. MID_SCALE
     * is the double-tap zoom target.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2.5f;
    private static final float MAX_SCALE = 4f;

    /**
     * 按比例居中显示图片的矩阵
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * 用户缩放、拖动的矩阵
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * drawMatrix, displayRect and matrixValues are scratch objects reused on every gesture.
     * getDisplayRect returns displayRect itself, so its contents are overwritten by the next call.
     */
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnPhotoTapListener onPhotoTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // NaN or infinite factors are rejected so they never reach postScale, where they
                // would spoil every later matrix value.
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                float scale = getScale();
                // Clamps the running scale into 1..4 and then scales by the ratio needed to reach
                // it. Example: at 3.5 with factor 1.5, 3.5*1.5 is 5.25 and the target becomes 4,
                // so suppMatrix is post-scaled by 4/3.5 ≈ 1.14 about the focus point.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                suppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is needed for GestureDetector to deliver the later
                // scroll, double-tap and confirmed single-tap events of the same gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // During a pinch the scale detector already moves the image, so drags are ignored
                // here to avoid panning twice.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // distanceX/Y are the previous position minus the current one, hence the negation.
                // applyMatrix then pulls the image back inside the view edges.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                // 图片横向还能拖动时不让ViewPager翻页
                RectF rect = getDisplayRect();
                // One pixel of tolerance counts an image lying within 1px of an edge as touching
                // it.
                boolean atLeftEdge = rect == null || rect.left >= -1f;
                boolean atRightEdge = rect == null || rect.right <= getWidth() + 1f;
                // Panning is kept only when zoomed in and not dragging toward an edge already
                // reached. Dragging right (distanceX < 0) at the left edge, or left at the right
                // edge, passes false, so the parent may take the gesture over.
                boolean canPan = getScale() > MIN_SCALE && !((distanceX < 0 && atLeftEdge) || (distanceX > 0 && atRightEdge));
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(canPan);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles the zoom: below 2.5 it goes to 2.5, otherwise back to 1. The 0.01 slack
                // lets a scale read back as 2.4999 after float rounding count as already at
                // MID_SCALE. Example: at 1.0 the factor is 2.5 about the tap point; at 4.0 it is
                // 1/4 = 0.25.
                float target = getScale() < MID_SCALE - 0.01f ? MID_SCALE : MIN_SCALE;
                float scale = getScale();
                suppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onPhotoTapListener != null) {
                    RectF rect = getDisplayRect();
                    float x = 0f;
                    float y = 0f;
                    // When there is no rect, or it has zero width or height, the listener gets
                    // 0,0, which also avoids dividing by zero.
                    if (rect != null && rect.width() > 0 && rect.height() > 0) {
                        x = (e.getX() - rect.left) / rect.width();
                        y = (e.getY() - rect.top) / rect.height();
                    }
                    onPhotoTapListener.onPhotoTap(PhotoView.this, x, y);
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.onPhotoTapListener = listener;
    }

    /**
     * Calls are ignored. The constructor sets MATRIX through super.setScaleType, bypassing this
     * override.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        // 只用MATRIX：图片的位置由本控件计算
    }

    /**
     * Every image setter ends with resetMatrix, so a new image always starts fitted with no zoom.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        resetMatrix();
    }

    /**
     * Refits on resize because baseMatrix depends on the view's padded width and height.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a drawable there is nothing to zoom, so plain ImageView handling applies.
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        ViewParent parent = getParent();
        // At the start of each gesture, the parent may intercept only when the image is not
        // zoomed. onScroll then refines this on each move.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && parent != null) {
            parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
        }
        boolean handled = scaleDetector.onTouchEvent(event);
        // Both detectors must see every event. Using |= instead of || keeps the second call from
        // being skipped by short-circuiting.
        handled |= gestureDetector.onTouchEvent(event);
        return handled || super.onTouchEvent(event);
    }

    /**
     * 当前缩放倍数（相对于完整显示）
     */
    private float getScale() {
        // Reads the x-axis scale of suppMatrix as sqrt(MSCALE_X² + MSKEW_Y²). Because the fitting
        // lives in baseMatrix, 1.0 means fitted; for example, values 2 and 0 give 2.
        suppMatrix.getValues(matrixValues);
        return (float) Math.sqrt(matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X]
                + matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]);
    }

    /**
     * Maps the drawable's intrinsic bounds through base-then-supp to give where the image is drawn
     * in view pixels. Returns null without a drawable.
     */
    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }

    /**
     * 图片按比例居中完整显示，清除缩放
     */
    private void resetMatrix() {
        if (baseMatrix == null) {
            // 父类构造过程中设置图片时本类的字段还没有初始化，之后onSizeChanged会重新计算
            return;
        }
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        suppMatrix.reset();
        // The fit area excludes padding. If it, or the drawable's intrinsic size, is not positive
        // (before layout, or for a drawable reporting -1), baseMatrix stays identity.
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + viewWidth, getPaddingTop() + viewHeight);
            // CENTER keeps the aspect ratio and centres the image. Example: a 1000x500 image in a
            // 500x800 area scales by 0.5 to 500x250 and shifts down by (800-250)/2 = 275.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        // Runs even when nothing was fitted, so the view still receives a matrix after suppMatrix
        // is cleared.
        applyMatrix();
    }

    /**
     * 限制拖动范围（图片比控件小时居中）后应用矩阵
     */
    private void applyMatrix() {
        // On each axis, an image no larger than the view is centred; otherwise a gap at either
        // edge is closed. Example: view width 1000 with the image 2000 wide at left 100 gives dx =
        // -100; an image 600 wide at left 0 gives dx = 200.
        RectF rect = getDisplayRect();
        if (rect != null) {
            float dx = 0f;
            float dy = 0f;
            int width = getWidth();
            int height = getHeight();
            if (rect.width() <= width) {
                dx = (width - rect.width()) / 2f - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < width) {
                dx = width - rect.right;
            }
            if (rect.height() <= height) {
                dy = (height - rect.height()) / 2f - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < height) {
                dy = height - rect.bottom;
            }
            // The correction goes into suppMatrix, so the clamped position carries over into the
            // next gesture.
            suppMatrix.postTranslate(dx, dy);
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }
}
