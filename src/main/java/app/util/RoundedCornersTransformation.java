/*
 * Glide transformation that redraws a bitmap onto a same-sized ARGB_8888 bitmap with only the
 * chosen corners rounded. The paint carries a clamped BitmapShader of the source, so every
 * rectangle or arc drawn with it is filled with the source pixels at the same coordinates. Each
 * corner mode covers the image with rectangles that leave a radius-by-radius square empty at every
 * rounded corner, then fills each such square with a quarter-circle wedge from a diameter-sized
 * box. Areas left undrawn stay transparent, which is what produces the rounding.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 描述：指定圆角的图片转换
 */


public class RoundedCornersTransformation extends BitmapTransformation {
    /**
     * Corner radius in pixels, used both as the size of the square left open at each rounded
     * corner and as the arc radius.
     */
    public int radius;
    /**
     * Set once in the constructor as radius * 2; assigning radius afterwards leaves it unchanged.
     * It is the side of the box whose inscribed circle gives the corner arc.
     */
    public int diameter;
    public CornerType cornerType = CornerType.ALL;

    public enum CornerType {
        ALL, LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM, LEFT, RIGHT, BOTTOM, TOP
    }

    public RoundedCornersTransformation(Context context, int radius, CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
        this.diameter = this.radius * 2;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();

        // Output size comes from the source bitmap; outWidth and outHeight are not used, so the
        // result matches the input dimensions.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // CLAMP on both axes only matters outside the source bounds; since all shapes lie within
        // width by height, each pixel maps one-to-one onto the source.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        drawCorners(canvas, paint, width, height);

        return bitmap;
    }

    /**
     * Each corner type dispatches to one drawing routine; ALL rounds all four corners in a single
     * drawRoundRect call.
     */
    public final void drawCorners(Canvas canvas, Paint paint, float width, float height) {
        switch (cornerType) {
            case ALL:
                RectF rectF = new RectF(0, 0, width, height);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                break;
            case LEFT_TOP:
                drawLeftTopCorner(canvas, paint, width, height);
                break;
            case RIGHT_TOP:
                drawRightTopCorner(canvas, paint, width, height);
                break;
            case LEFT_BOTTOM:
                drawLeftBottomCorner(canvas, paint, width, height);
                break;
            case RIGHT_BOTTOM:
                drawRightBottomCorner(canvas, paint, width, height);
                break;
            case TOP:
                drawTop(canvas, paint, width, height);
                break;
            case LEFT:
                drawLeft(canvas, paint, width, height);
                break;
            case BOTTOM:
                drawBottom(canvas, paint, width, height);
                break;
            case RIGHT:
                drawRight(canvas, paint, width, height);
                break;
            default:
                RectF rect = new RectF(0, 0, width, height);
                canvas.drawRoundRect(rect, radius, radius, paint);
                break;
        }
    }

    /**
     * With radius 10 on a 100x80 image: (10,0)-(100,80) covers all but the left strip,
     * (0,10)-(10,80) fills that strip below the corner, and the remaining square (0,0)-(10,10)
     * gets a wedge from box (0,0)-(20,20) centred at (10,10).
     */
    public final void drawLeftTopCorner(Canvas canvas, Paint paint, float width, float height) {
        RectF rightBottomRectF = new RectF(radius, 0, width, height);
        canvas.drawRect(rightBottomRectF, paint);
        RectF topLeftSquareRecF = new RectF(0, radius, radius, height);
        canvas.drawRect(topLeftSquareRecF, paint);
        RectF topLeftRectF = new RectF(0, 0, diameter, diameter);
        // Android arc angles run clockwise from the positive x-axis, so starting at 180 and
        // sweeping 90 covers the left-to-top quadrant, the top-left corner; 270 is top-right, 0
        // bottom-right and 90 bottom-left.
        canvas.drawArc(topLeftRectF, 180, 90, true, paint);
    }

    /**
     * Mirror of the top-left case: the open square is (width - radius, 0)-(width, radius), filled
     * by the 270-to-360 wedge.
     */
    public final void drawRightTopCorner(Canvas canvas, Paint paint, float width, float height) {
        RectF rightBottomRectF = new RectF(0, 0, width - radius, height);
        canvas.drawRect(rightBottomRectF, paint);
        RectF topLeftSquareRecF = new RectF(width - radius, radius, width, height);
        canvas.drawRect(topLeftSquareRecF, paint);
        RectF topRightRectF = new RectF(width - diameter, 0, width, diameter);
        canvas.drawArc(topRightRectF, 270, 90, true, paint);
    }

    /**
     * Leaves the square (0, height - radius)-(radius, height) open and fills it with the 90-to-180
     * wedge.
     */
    public final void drawLeftBottomCorner(Canvas canvas, Paint paint, float width, float height) {
        RectF rightTopRectF = new RectF(0, 0, width, height - radius);
        canvas.drawRect(rightTopRectF, paint);
        RectF bottomRightRectF = new RectF(radius, height - radius, width, height);
        canvas.drawRect(bottomRightRectF, paint);
        RectF bottomLeftRectF = new RectF(0, height - diameter, diameter, height);
        canvas.drawArc(bottomLeftRectF, 90, 90, true, paint);
    }

    /**
     * Leaves the square at the bottom-right open and fills it with the 0-to-90 wedge.
     */
    public final void drawRightBottomCorner(Canvas canvas, Paint paint, float width, float height) {
        RectF rightTopRectF = new RectF(0, 0, width, height - radius);
        canvas.drawRect(rightTopRectF, paint);
        RectF bottomLeftRectF = new RectF(0, height - radius, width - radius, height);
        canvas.drawRect(bottomLeftRectF, paint);
        RectF bottomRightRectF = new RectF(width - diameter, height - diameter, width, height);
        canvas.drawArc(bottomRightRectF, 0, 90, true, paint);
    }

    /**
     * Two rectangles leave both top corner squares open: one covers everything below the top
     * strip, the other the top strip between the corners; two wedges then round the top-left and
     * top-right.
     */
    public final void drawTop(Canvas canvas, Paint paint, float width, float height) {
        RectF rightBottomRect = new RectF(0, radius, width, height);
        canvas.drawRect(rightBottomRect, paint);
        RectF leftBottomRectF = new RectF(radius, 0, width - radius, radius);
        canvas.drawRect(leftBottomRectF, paint);
        RectF topLeftRectF = new RectF(0, 0, diameter, diameter);
        canvas.drawArc(topLeftRectF, 180, 90, true, paint);
        RectF topRightRect = new RectF(width - diameter, 0, width, diameter);
        canvas.drawArc(topRightRect, 270, 90, true, paint);
    }

    /**
     * The second rectangle fills only the right strip between the two right corner squares, from
     * radius down to height - radius, so both right corners stay open for their wedges.
     */
    public final void drawRight(Canvas canvas, Paint paint, float width, float height) {
        RectF leftBottomRectF = new RectF(0, 0, width - radius, height);
        canvas.drawRect(leftBottomRectF, paint);
        RectF rightTopRectF = new RectF(width - radius, radius, width, height - radius);
        canvas.drawRect(rightTopRectF, paint);
        RectF topRightRect = new RectF(width - diameter, 0, width, diameter);
        canvas.drawArc(topRightRect, 270, 90, true, paint);
        RectF bottomRightRectF = new RectF(width - diameter, height - diameter, width, height);
        canvas.drawArc(bottomRightRectF, 0, 90, true, paint);
    }

    /**
     * Everything above the bottom strip is covered first, then the bottom strip between the
     * corners, leaving both bottom corner squares for the 90-to-180 and 0-to-90 wedges.
     */
    public final void drawBottom(Canvas canvas, Paint paint, float width, float height) {
        RectF topRightRect = new RectF(0, 0, width, height - radius);
        canvas.drawRect(topRightRect, paint);
        RectF leftTopRectF = new RectF(radius, height - radius, width - radius, height);
        canvas.drawRect(leftTopRectF, paint);
        RectF bottomLeftRectF = new RectF(0, height - diameter, diameter, height);
        canvas.drawArc(bottomLeftRectF, 90, 90, true, paint);
        RectF bottomRightRectF = new RectF(width - diameter, height - diameter, width, height);
        canvas.drawArc(bottomRightRectF, 0, 90, true, paint);
    }

    /**
     * Same pattern on the left edge: the right part is covered, the left strip is filled only
     * between radius and height - radius, and wedges round the top-left and bottom-left.
     */
    public final void drawLeft(Canvas canvas, Paint paint, float width, float height) {
        RectF rightTopRectF = new RectF(radius, 0, width, height);
        canvas.drawRect(rightTopRectF, paint);
        RectF bottomLeftRectF = new RectF(0, radius, radius, height - radius);
        canvas.drawRect(bottomLeftRectF, paint);
        RectF topRightRect = new RectF(0, 0, diameter, diameter);
        canvas.drawArc(topRightRect, 180, 90, true, paint);
        RectF bottomRightRectF = new RectF(0, height - diameter, diameter, height);
        canvas.drawArc(bottomRightRectF, 90, 90, true, paint);
    }
}
