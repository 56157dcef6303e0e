package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Job 48: the image helpers that no screen calls yet (BitmapUtils and two Glide transformations). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageTransformationsTest {

    private static Bitmap filled(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void grayscaleDropsTheColour() {
        Bitmap gray = new GrayscaleTransformation().transform(new BitmapPoolAdapter(), filled(Color.RED), 10, 10);
        int pixel = gray.getPixel(20, 10);
        assertEquals(40, gray.getWidth());
        assertEquals(Color.red(pixel), Color.green(pixel), 8);
        assertEquals(Color.green(pixel), Color.blue(pixel), 8);
    }

    @Test
    public void roundedCornersCutOnlyTheAskedCorners() {
        Bitmap all = new RoundedCornersTransformation(RuntimeEnvironment.getApplication(), 8,
                RoundedCornersTransformation.CornerType.ALL).transform(new BitmapPoolAdapter(), filled(Color.BLUE), 40, 20);
        assertEquals(0, Color.alpha(all.getPixel(0, 0)));
        assertEquals(0, Color.alpha(all.getPixel(39, 19)));
        assertEquals(Color.BLUE, all.getPixel(20, 10));

        Bitmap top = new RoundedCornersTransformation(RuntimeEnvironment.getApplication(), 8,
                RoundedCornersTransformation.CornerType.TOP).transform(new BitmapPoolAdapter(), filled(Color.BLUE), 40, 20);
        assertEquals(0, Color.alpha(top.getPixel(0, 0)));
        assertEquals(0, Color.alpha(top.getPixel(39, 0)));
        assertEquals(Color.BLUE, top.getPixel(0, 19));
        assertEquals(Color.BLUE, top.getPixel(39, 19));
    }

    @Test
    public void replaceColorRecoloursTheSourceColourAndItsNeighbours() {
        Bitmap src = filled(Color.rgb(200, 0, 0));
        src.setPixel(1, 0, Color.rgb(195, 5, 0));
        src.setPixel(2, 0, Color.rgb(0, 200, 0));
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
        assertEquals(40 + 4, BitmapUtils.measureSize(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                BitmapUtils.modeWidth, null, bitmap, null, padding));
        assertEquals(30, BitmapUtils.measureSize(View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.AT_MOST),
                BitmapUtils.modeWidth, null, bitmap, null, padding));
        assertEquals(99, BitmapUtils.measureSize(View.MeasureSpec.makeMeasureSpec(99, View.MeasureSpec.EXACTLY),
                BitmapUtils.modeHeight, "text", bitmap, new Paint(), padding));
        Paint paint = new Paint();
        assertEquals((int) ((paint.descent() - paint.ascent()) * 2 + 20) + 6, BitmapUtils.measureSize(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), BitmapUtils.modeHeight, "text", bitmap, paint, padding));
    }

    @Test
    public void captureViewDrawsTheViewAtTheAskedSize() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setBackgroundColor(Color.GREEN);
        Bitmap shot = BitmapUtils.captureView(view, 30, 15);
        assertNotNull(shot);
        assertEquals(30, shot.getWidth());
        assertEquals(Color.GREEN, shot.getPixel(29, 14));
        assertEquals(8, BitmapUtils.createBitmapSafely(8, 4, Bitmap.Config.ARGB_8888, 1).getWidth());
        int[] screen = BitmapUtils.getScreenSize(RuntimeEnvironment.getApplication());
        assertEquals(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels, screen[0]);
    }
}
