/*
 * Draws each frame of a GIF drawable into its bounds with rounded corners, as a Transform that the
 * gif library calls when the bounds change and on each draw. The bitmap is painted through a
 * cached BitmapShader whose matrix maps it onto the bounds. onBoundsChange and any real radius
 * change clear that cache, and onDraw rebuilds it lazily. A radius of zero skips the shader and
 * draws the bitmap stretched into the bounds.
 */
package gif.rounded;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import pl.droidsonroids.gif.transforms.Transform;

public class RoundedCornerTransform implements Transform {

    private final RectF bounds = new RectF();

    private Shader shader;

    private float radius;

    public RoundedCornerTransform(@FloatRange(from = 0) float radius) {
        updateRadius(radius);
    }

    @NonNull
    public RectF getBounds() {
        return bounds;
    }

    @FloatRange(from = 0)
    public float getRadius() {
        return radius;
    }

    public void setRadius(@FloatRange(from = 0) float radius) {
        updateRadius(radius);
    }

    private void updateRadius(@FloatRange(from = 0) float radius) {
        // Negative input is clamped, so -3 stores 0 and the next draw takes the plain drawBitmap
        // path.
        float newRadius = Math.max(0f, radius);
        if (newRadius != this.radius) {
            this.radius = newRadius;
            shader = null;
        }
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        this.bounds.set(bounds);
        shader = null;
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint, Bitmap bitmap) {
        if (radius == 0f) {
            canvas.drawBitmap(bitmap, null, bounds, paint);
            return;
        }

        if (shader == null) {
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            matrix.setTranslate(bounds.left, bounds.top);
            // The scale is applied before the translate: for bounds 200x100 at (10,20) and a 50x50
            // bitmap, pixel (5,5) maps to (30,30).
            matrix.preScale(bounds.width() / bitmap.getWidth(), bounds.height() / bitmap.getHeight());
            shader.setLocalMatrix(matrix);
        }

        paint.setShader(shader);
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }
}
