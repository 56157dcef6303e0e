/*
 * Robolectric tests for BitmapUtils and the grayscale and rounded-corner transformations, mostly
 * on a 40 by 20 bitmap filled with one colour. The rounded-corner test compares the canvas calls
 * that Recorder captures as strings. The grayscale test reads the shadow bitmap's description.
 * BitmapUtils is checked for colour replacement within a tolerance, measure-spec handling, view
 * capture, safe bitmap creation and screen size.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The image helpers that no screen calls yet (BitmapUtils and two Glide transformations). */
@RunWith(RobolectricTestRunner.class)
public class ImageTransformationsTest {

    /**
     * The width of 40 and height of 20 are what the size assertions below compare against.
     */
    private static Bitmap filled(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Keeps the shapes drawn on it (Robolectric's default graphics draw no pixels). */
    static class Recorder extends Canvas {
        final List<String> calls = new ArrayList<>();

        @Override
        public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
            // Each string holds the shape's RectF and one radius or start angle, so the expected
            // lists below build the same RectF text.
            calls.add("round " + rect + " " + rx);
        }

        @Override
        public void drawRect(RectF rect, Paint paint) {
            calls.add("rect " + rect);
        }

        @Override
        public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
            calls.add("arc " + oval + " " + startAngle);
        }
    }

    @Test
    public void grayscaleDrawsTheSourceThroughAColourMatrix() {
        // The target size of 10 by 10 does not apply: the result keeps the source width of 40 and
        // comes back as RGB_565.
        Bitmap gray = new GrayscaleTransformation().transform(new BitmapPoolAdapter(), filled(Color.RED), 10, 10);
        assertEquals(40, gray.getWidth());
        assertEquals(Bitmap.Config.RGB_565, gray.getConfig());
        assertTrue(shadowOf(gray).getDescription().contains("with ColorMatrixColorFilter"));
    }

    @Test
    public void roundedCornersCutOnlyTheAskedCorners() {
        Recorder all = new Recorder();
        new RoundedCornersTransformation(RuntimeEnvironment.getApplication(), 8,
                RoundedCornersTransformation.CornerType.ALL).drawCorners(all, new Paint(), 40, 20);
        // CornerType.ALL becomes a single round rect over the full 40 by 20 area with radius 8.
        assertEquals(Arrays.asList("round " + new RectF(0, 0, 40, 20) + " 8.0"), all.calls);

        Recorder top = new Recorder();
        RoundedCornersTransformation topOnly = new RoundedCornersTransformation(RuntimeEnvironment.getApplication(), 8,
                RoundedCornersTransformation.CornerType.TOP);
        topOnly.drawCorners(top, new Paint(), 40, 20);
        // With radius 8, the top-only case draws four shapes. It draws the body below the corners
        // (y 8 to 20) and the strip between them (x 8 to 32). It then draws two 16 by 16 arcs: the
        // left one (x 0 to 16) starts at 180 degrees, and the right one (x 24 to 40) starts at
        // 270.
        assertEquals(Arrays.asList("rect " + new RectF(0, 8, 40, 20), "rect " + new RectF(8, 0, 32, 8),
                "arc " + new RectF(0, 0, 16, 16) + " 180.0", "arc " + new RectF(24, 0, 40, 16) + " 270.0"), top.calls);

        // transform keeps the source height and returns ARGB_8888, which, unlike RGB_565, has an
        // alpha channel.
        Bitmap out = topOnly.transform(new BitmapPoolAdapter(), filled(Color.BLUE), 40, 20);
        assertEquals(20, out.getHeight());
        assertEquals(Bitmap.Config.ARGB_8888, out.getConfig());
    }

    @Test
    public void replaceColorRecoloursTheSourceColourAndItsNeighbours() {
        Bitmap src = filled(Color.rgb(200, 0, 0));
        src.setPixel(1, 0, Color.rgb(195, 5, 0));
        src.setPixel(2, 0, Color.rgb(0, 200, 0));
        // (195, 5, 0) differs from (200, 0, 0) by 5 in red and green, within the tolerance of 10,
        // so it is recoloured. Pure green is left as it is. The source keeps its pixels, so the
        // result is a separate bitmap.
        Bitmap out = BitmapUtils.replaceColor(src, Color.rgb(200, 0, 0), Color.BLUE, 10);
        assertEquals(Color.BLUE, out.getPixel(0, 0));
        assertEquals(0, Color.red(out.getPixel(1, 0)));
        assertEquals(Color.rgb(0, 200, 0), out.getPixel(2, 0));
        assertEquals(Color.rgb(200, 0, 0), src.getPixel(0, 0));
    }

    @Test
    public void measureSizeFollowsTheSpec() {
        Bitmap bitmap = filled(Color.RED);
        int[] padding = {1, 2, 3, 4};
        // Unspecified width: the bitmap's 40 plus padding 1 and 3 gives 44.
        assertEquals(40 + 4, BitmapUtils.measureSize(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                BitmapUtils.modeWidth, null, bitmap, null, padding));
        // AT_MOST 30 caps the wanted 44 at 30.
        assertEquals(30, BitmapUtils.measureSize(View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.AT_MOST),
                BitmapUtils.modeWidth, null, bitmap, null, padding));
        // EXACTLY returns the spec size as given, whatever the content.
        assertEquals(99, BitmapUtils.measureSize(View.MeasureSpec.makeMeasureSpec(99, View.MeasureSpec.EXACTLY),
                BitmapUtils.modeHeight, "text", bitmap, new Paint(), padding));
        Paint paint = new Paint();
        // Unspecified height: twice the text line height (descent minus ascent) plus the bitmap's
        // 20, cut to int, and then 6 more from padding 2 and 4.
        assertEquals((int) ((paint.descent() - paint.ascent()) * 2 + 20) + 6, BitmapUtils.measureSize(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), BitmapUtils.modeHeight, "text", bitmap, paint, padding));
    }

    @Test
    public void captureViewDrawsTheViewAtTheAskedSize() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setBackgroundColor(Color.GREEN);
        // The capture is 30 by 15 as asked, and its bottom-right pixel shows the view's green
        // background.
        Bitmap shot = BitmapUtils.captureView(view, 30, 15);
        assertNotNull(shot);
        assertEquals(30, shot.getWidth());
        assertEquals(Color.GREEN, shot.getPixel(29, 14));
        // With enough memory, createBitmapSafely returns a bitmap of the asked 8 pixel width.
        assertEquals(8, BitmapUtils.createBitmapSafely(8, 4, Bitmap.Config.ARGB_8888, 1).getWidth());
        // getScreenSize puts the display width, as the resources' metrics report it, in the first
        // slot.
        int[] screen = BitmapUtils.getScreenSize(RuntimeEnvironment.getApplication());
        assertEquals(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels, screen[0]);
    }
}
