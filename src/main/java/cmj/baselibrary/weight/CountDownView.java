/*
 * Draws a circular countdown: a ring whose coloured wedge follows the time left, with a line of
 * text centred inside it. A CountDownTimer ticking every 16 ms sets remainingTime, asks the
 * listener for new text and invalidates the view. onDraw then paints into an offscreen bitmap the
 * size of the view: the empty disc, a wedge sized by remainingTime / durationMillis, and then the
 * middle circle. It draws that bitmap rotated onto the real canvas, with the text on top. The
 * centre and ring bounds are rebuilt on layout, the radius on each size change, and the timer and
 * bitmap are released on detach.
 */
package cmj.baselibrary.weight;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cmj.baselibrary.R;

public class CountDownView extends View {

    public Paint fillRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint emptyRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint middlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF ringBounds = new RectF();
    public Point center = new Point();
    public Matrix rotateMatrix = new Matrix();
    public Bitmap bitmap;
    public Canvas bitmapCanvas;
    /**
     * Starts in dp and is multiplied by density in initFromAttributes; onSizeChanged later
     * replaces it with half the measured width.
     */
    public float radius = 100f;
    public float ringThickness = 3f;
    /**
     * Milliseconds left, written by the timer callbacks; it stays 0 before any start, so the first
     * frames draw no filled wedge.
     */
    public long remainingTime = 0;
    public float textPadding = 16f;
    /**
     * Pixel bounds of tickText measured with textPaint and used to centre it in onDraw; a zero
     * width or height means it has not been measured yet, which startCountDown checks.
     */
    public Rect textBounds = new Rect();

    public CharSequence tickText = null;

    public int emptyRingColor = 0xffffffff;
    public int fillRingColor = 0xff0000ff;
    public int middleColor = 0x00000000;
    public int textColor = 0xff0000ff;
    public float textSize = 20f;
    public boolean moveCounterClockwise = false;
    public boolean autoFitText = true;

    /**
     * Square that circumscribes the ring circle; for example center (150,150) and radius 100 give
     * (50,50)-(250,250).
     */
    public final void updateRingBounds() {
        ringBounds.left = center.x - radius;
        ringBounds.top = center.y - radius;
        ringBounds.right = center.x + radius;
        ringBounds.bottom = center.y + radius;
    }

    public final void updateCenter() {
        // Takes the middle of the content area rather than of the whole view: width 300 with
        // paddingLeft 20 and paddingRight 0 gives x = 160.
        center.x = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2;
        center.y = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2;
    }

    public final void updateGeometry() {
        updateCenter();
        updateRingBounds();
    }

    /**
     * Keeps the existing bitmap while the view size is unchanged and replaces it only when the
     * size differs; bitmap and bitmapCanvas are always set or cleared together.
     */
    public final void drawRingBitmap() {
        if (bitmapCanvas == null
            || bitmap.getWidth() != getWidth()
            || bitmap.getHeight() != getHeight()) {

            if (null != bitmap) {
                // Drops the canvas before recycling, so nothing can draw into the recycled bitmap.
                bitmapCanvas = null;
                bitmap.recycle();
                bitmap = null;
            }

            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

            bitmapCanvas = new Canvas(bitmap);
        }

        // Wipes the previous frame to transparent; without this each frame's wedge would pile on
        // top of the last one.
        bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // The paint keeps its default fill style, so this is a solid disc; it only becomes a ring
        // once the middle circle of radius - ringThickness is drawn over it.
        bitmapCanvas.drawCircle(center.x, center.y, radius, emptyRingPaint);
    }

    /**
     * Scales textPaint so the sequence spans the diameter less padding on both sides. Its width is
     * measured with fillRingPaint, whose text size is never set here: radius 100, padding 16 and
     * width 40 give scale (200 - 32) / 40 = 4.2. Empty input returns before textBounds changes.
     * The bounds are always taken from the tickText field; every caller here passes that field.
     */
    public final void fitTextSize(CharSequence sequence) {

        if (TextUtils.isEmpty(sequence)) { return; }

        if (autoFitText) {
            //文本栏适应大小
            float tw = fillRingPaint.measureText(sequence.toString());
            float scale = ((radius * 2) - (textPadding * 2)) / tw;
            textPaint.setTextSize(fillRingPaint.getTextSize() * scale);
        }
        textPaint.getTextBounds(tickText.toString(), 0, tickText.length(), textBounds);
    }

    public final void initFromAttributes(Context context, AttributeSet attrs) {

        float density = context.getResources().getDisplayMetrics().density;

        // Converts the built-in dp defaults to pixels before the attributes are read; the
        // dimension attributes already come back in pixels. textSize is not converted, so without
        // the attribute it is 20 px.
        radius *= density;
        ringThickness *= density;
        textPadding *= density;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.base_CountDownView, 0, 0);

        try {
            // Each value keeps its current default when the attribute is absent; tickText becomes
            // null when base_tickText is not set.
            emptyRingColor = a.getColor(R.styleable.base_CountDownView_base_tickEmptyRingColor, emptyRingColor);
            fillRingColor = a.getColor(R.styleable.base_CountDownView_base_tickFillRingColor, fillRingColor);
            middleColor = a.getColor(R.styleable.base_CountDownView_base_tickMiddleColor, middleColor);
            textColor = a.getColor(R.styleable.base_CountDownView_base_tickTextColor, textColor);
            ringThickness = a.getDimension(R.styleable.base_CountDownView_base_tickRingThickness, ringThickness);
            textSize = a.getDimension(R.styleable.base_CountDownView_base_tickTextSize, textSize);
            tickText = a.getText(R.styleable.base_CountDownView_base_tickText);
            autoFitText = a.getBoolean(R.styleable.base_CountDownView_base_tickAutoFitText, autoFitText);
            moveCounterClockwise = a.getBoolean(R.styleable.base_CountDownView_base_tickMoveCounterClockwise, moveCounterClockwise);
        } finally {
            a.recycle();
        }

        emptyRingPaint.setColor(emptyRingColor);
        fillRingPaint.setColor(fillRingColor);
        fillRingPaint.setStrokeWidth(ringThickness);
        emptyRingPaint.setStrokeWidth(ringThickness);
        middlePaint.setColor(middleColor);
        // A fully transparent middle colour switches to CLEAR, so the middle circle erases the
        // centre of the disc and leaves a hollow ring. Any other colour is painted over the disc
        // instead.
        if (middleColor == 0) {
            middlePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        // In the layout editor no timer runs, so the text is fitted here for the preview.
        if (isInEditMode()) {
            fitTextSize(tickText);
        }

        updateGeometry();
    }

    public final int initialState = 0;
    public final int runningState = 1;

    /**
     * Full length of the countdown and the divisor for the sweep; the 3000 default keeps the
     * division in onDraw from being by zero before a start.
     */
    public long durationMillis = 3000;
    public long delayMillis = 0;

    public CountDownTimer timer = null;

    public OnTickListener tickListener;

    /**
     * 启动定时器
     * @param endTime 以毫秒为单位
     */
    public void startCountDown(long endTime) {
        // Rejects durations of zero or less. It fits the text only if it has never been measured,
        // because onSizeChanged and updateTickText normally do that.
        if (endTime > 0) {
            if (!TextUtils.isEmpty(tickText)
                    && (textBounds.width() == 0 || textBounds.height() == 0)
                    && textSize > 0) {
                fitTextSize(tickText);
            }
        } else {
            throw new IllegalArgumentException("endTime cannot be null and must be in the future");
        }

        durationMillis = endTime;

        // Cancels any running timer so only one set of callbacks drives the view.
        if (null != timer) {
            timer.cancel();
        }

        // A 16 ms interval gives about 60 redraws per second.
        timer = new CountDownTimer(durationMillis, 16) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingTime = millisUntilFinished;
                updateTickText(remainingTime);
                invalidate();
            }

            @Override
            public void onFinish() {
                // Forces 0 because the last onTick can report a little time left, and this makes
                // the final frame show an empty ring.
                remainingTime = 0;
                updateTickText(remainingTime);
                invalidate();
                if (null != tickListener) {
                    tickListener.finish();
                }
            }
        };

        timer.start();
    }

    /**
     * 启动定时器，同时记录延迟时间
     * @param endTime 以毫秒为单位
     */
    public void startCountDownWithDelay(long endTime, long delay) {

        // The delay is checked and stored, and the countdown starts straight away through
        // startCountDown.
        if (endTime > 0 && delay >= 0) {
            delayMillis = delay;
            startCountDown(endTime);
        } else {
            throw new IllegalArgumentException("duration and delay cannot be small to zero.");
        }
    }

    /**
     * Stops the callbacks, so remainingTime freezes and onFinish is not called; the timer object
     * stays referenced.
     */
    public void cancelCountDown() {
        if (null != timer) {
            timer.cancel();
        }
    }

    /***
     * 更新显示文本
     */
    public final void updateTickText(long currentTime) {
        if (null != tickListener) {
            String text = tickListener.getText(currentTime);
            if (!TextUtils.isEmpty(text)) {
                this.tickText = text + "s";
                fitTextSize(this.tickText);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticks from invalidating a detached view. Freeing the bitmap is safe because
        // drawRingBitmap rebuilds it on the next draw when bitmapCanvas is null.
        cancelCountDown();
        if (null != bitmap) {
            bitmapCanvas = null;
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawRingBitmap();

        // Rebuilt every frame, so a radius changed in onSizeChanged shows up even when layout did
        // not report a change.
        updateRingBounds();

        // Fraction of time left as degrees: 1500 of 3000 ms gives 180.
        float sweep = 360f * ((float) remainingTime / durationMillis);

        if (isInEditMode()) {
            sweep *= -1;
        }

        // Both arcs start at the top (270) and run counterclockwise, with useCenter drawing a
        // wedge. Clockwise mode covers sweep degrees; the other mode covers 360 - sweep, so 750 of
        // 3000 ms gives 90 - 360 = -270.
        if (!moveCounterClockwise) {
            bitmapCanvas.drawArc(ringBounds, 270f, -sweep, true, fillRingPaint);
        } else {
            bitmapCanvas.drawArc(ringBounds, 270f, sweep - 360f, true, fillRingPaint);
        }
        // Drawn after the wedge so that the wedge only shows within the ring band.
        bitmapCanvas.drawCircle(center.x, center.y, radius - ringThickness, middlePaint);

        if (!moveCounterClockwise) {
            // Rotates around the centre of the bitmap, not around center, so asymmetric padding
            // moves the disc; positive degrees turn clockwise on screen.
            rotateMatrix.setRotate(sweep, 
                                   bitmapCanvas.getWidth() / 2, 
                                   bitmapCanvas.getHeight() / 2);
        } else {
            rotateMatrix.setRotate(-sweep, 
                                   bitmapCanvas.getWidth() / 2,
                                   bitmapCanvas.getHeight() / 2);
        }

        canvas.drawBitmap(bitmap, rotateMatrix, null);

        if (!TextUtils.isEmpty(tickText)) {

            // The x position centres the measured text width on the view. The baseline sits half
            // the text height below the middle, which centres the glyph box vertically.
            canvas.drawText(tickText.toString(),
                    getWidth() / 2 - textBounds.width() / 2,
                    getHeight() / 2 + textBounds.height() / 2,
                    textPaint
            );

        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            updateGeometry();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division: a measured width of 201 with paddingLeft 0 gives radius 100; only the
        // left padding is subtracted.
        radius = (getMeasuredWidth() - getPaddingLeft()) / 2;

        if (!TextUtils.isEmpty(tickText)) {
            fitTextSize(tickText);
        }
    }

    public void setOnTickListener(OnTickListener tickListener) {

        this.tickListener = tickListener;
    }

    public interface OnTickListener {
        /**
         * 倒计时完成回调
         */
        void finish();

        /**
         * 获取显示文本，时间单位为秒
         * @return 非空显示，否则使用默认显示
         */
        String getText(long millisUntilFinished);

    }

    public CountDownView(Context context) {
        super(context);
        initFromAttributes(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initFromAttributes(context, attrs);
    }
}
