package gif.rounded;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 48: a GIF frame drawn with rounded corners into the drawable's bounds. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundedCornerTransformTest {

    private static Bitmap draw(RoundedCornerTransform transform) {
        Bitmap frame = Bitmap.createBitmap(50, 25, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        Bitmap target = Bitmap.createBitmap(120, 70, Bitmap.Config.ARGB_8888);
        transform.onBoundsChange(new Rect(10, 10, 110, 60));
        transform.onDraw(new Canvas(target), new Paint(Paint.ANTI_ALIAS_FLAG), frame);
        return target;
    }

    @Test
    public void drawsTheFrameWithRoundedCornersIntoTheBounds() {
        RoundedCornerTransform transform = new RoundedCornerTransform(20f);
        Bitmap rounded = draw(transform);
        assertEquals(Color.RED, rounded.getPixel(60, 35));
        assertEquals(Color.RED, rounded.getPixel(105, 35));
        assertEquals(0, Color.alpha(rounded.getPixel(11, 11)));
        assertEquals(0, Color.alpha(rounded.getPixel(5, 35)));

        transform.setRadius(-5f);
        assertEquals(0f, transform.getRadius(), 0f);
        Bitmap square = draw(transform);
        assertEquals(Color.RED, square.getPixel(11, 11));
        assertEquals(0, Color.alpha(square.getPixel(5, 35)));
    }
}
