/*
 * Checks that RoundedCornerTransform draws a GIF frame as a rounded rectangle, filled by a bitmap
 * shader scaled into the drawable's bounds. The shader is reused while the bounds stay the same
 * and rebuilt when they change. When the radius is zero, the frame is drawn as a plain bitmap into
 * the bounds instead. Recorder overrides the two draw calls checked, logging each one and keeping
 * the round-rect paint's shader.
 */
package gif.rounded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A GIF frame drawn with rounded corners into the drawable's bounds. */
@RunWith(RobolectricTestRunner.class)
public class RoundedCornerTransformTest {

    /** Keeps what is drawn on it (Robolectric's default graphics draw no pixels). */
    static class Recorder extends Canvas {
        /**
         * Each draw is logged as text with its rectangle, so a whole draw pass can be compared as
         * one list.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * The shader from the last rounded-rectangle paint, which carries the frame.
         */
        Shader shader;

        @Override
        public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
            calls.add("round " + rect + " " + rx);
            shader = paint.getShader();
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
            calls.add("bitmap " + dst);
        }
    }

    @Test
    public void drawsTheFrameScaledIntoTheBoundsWithRoundedCorners() {
        // A 50 by 25 frame drawn into 100 by 50 bounds at (10, 10) gives scale 2 on both axes and
        // translation 10.
        Bitmap frame = Bitmap.createBitmap(50, 25, Bitmap.Config.ARGB_8888);
        RoundedCornerTransform transform = new RoundedCornerTransform(20f);
        transform.onBoundsChange(new Rect(10, 10, 110, 60));
        Recorder canvas = new Recorder();
        transform.onDraw(canvas, new Paint(), frame);
        // One round-rect call over the bounds with radius 20, and no bitmap draw.
        assertEquals(Arrays.asList("round " + new RectF(10, 10, 110, 60) + " 20.0"), canvas.calls);
        Matrix local = new Matrix();
        canvas.shader.getLocalMatrix(local);
        float[] values = new float[9];
        local.getValues(values);
        assertEquals(2f, values[Matrix.MSCALE_X], 0.001f);
        assertEquals(2f, values[Matrix.MSCALE_Y], 0.001f);
        assertEquals(10f, values[Matrix.MTRANS_X], 0.001f);

        Shader first = canvas.shader;
        transform.onDraw(canvas, new Paint(), frame);
        // Same bounds and frame reuse the same shader object; the new bounds below build a new
        // one.
        assertSame(first, canvas.shader);
        transform.onBoundsChange(new Rect(0, 0, 50, 25));
        transform.onDraw(canvas, new Paint(), frame);
        assertNotSame(first, canvas.shader);

        // A negative radius is clamped to 0, and with no rounding the frame is drawn as a bitmap
        // into the bounds.
        transform.setRadius(-5f);
        assertEquals(0f, transform.getRadius(), 0f);
        canvas.calls.clear();
        transform.onDraw(canvas, new Paint(), frame);
        assertEquals(Arrays.asList("bitmap " + new RectF(0, 0, 50, 25)), canvas.calls);
    }
}
