/*
 * Static image and view helpers that share no state: pixel recoloring, bitmap allocation with
 * retries, rendering a view into a bitmap, measuring text-plus-image content for a MeasureSpec,
 * and reading the screen size. measureSize uses modeWidth and modeHeight to choose which axis it
 * computes.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class BitmapUtils {
    
    // Replaces srcColor and colors within range of it by destColor's hue and saturation.
    public static Bitmap replaceColor(Bitmap src, int srcColor, int destColor, int range) {
        
        // The work is done on a mutable ARGB_8888 copy, so src is not modified; pixels are read
        // from src, which has the same size.
        Bitmap dest = src.copy(Bitmap.Config.ARGB_8888, true);
    
        int width = dest.getWidth();
        int height = dest.getHeight();
        int count = width * height;
    
        int[] pixels = new int[count];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
    
        int redSrc = Color.red(srcColor);
        int greenSrc = Color.green(srcColor);
        int blueSrc = Color.blue(srcColor);
    
        int redDest = Color.red(destColor);
        int greenDest = Color.green(destColor);
        int blueDest = Color.blue(destColor);
        
        float[] HSV_dest = new float[3];
        Color.RGBToHSV(redDest, greenDest, blueDest, HSV_dest);
        float hDest = HSV_dest[0];
        float sDest = HSV_dest[1];
        float vDest = HSV_dest[2];
        
        int pixel;
        
        float[] HSV = new float[3];
        
        for (int pos = 0; pos < count; ++pos) {
            pixel = pixels[pos];
            
            // An exact match compares all 32 ARGB bits, alpha included, and takes destColor as it
            // is, including its alpha.
            if (pixel == srcColor) {
                pixels[pos] = destColor;
                continue;
            }
            
            int redCurr = Color.red(pixel);
            int greenCurr = Color.green(pixel);
            int blueCurr = Color.blue(pixel);
            
            int dred = Math.abs(redCurr - redSrc);
            int dgreen = Math.abs(greenCurr - greenSrc);
            int dblue = Math.abs(blueCurr - blueSrc);
        
            // Alpha is ignored here, and each RGB channel must lie within range of srcColor. With
            // srcColor (255,0,0) and range 10, pixel (250,5,0) differs by 5,5,0 and is recolored,
            // while (240,0,0) differs by 15 and is kept. A negative range leaves only exact
            // matches.
            if ((dred > range) || (dgreen > range) || (dblue > range)) {
                continue;
            }
            
            Color.RGBToHSV(redCurr, greenCurr, blueCurr, HSV);
            HSV[0] = hDest;
            HSV[1] = sDest;
            // The pixel's own brightness is scaled by destColor's, so shading survives: a value of
            // 0.8 with a destination value of 0.5 becomes 0.4.
            HSV[2] = HSV[2] * vDest;
            
            int alpha = Color.alpha(pixel);
            
            pixels[pos] = Color.HSVToColor(alpha, HSV);
        }
        
        dest.setPixels(pixels, 0, width, 0, 0, width, height);
        
        return dest;
        
    }
    
    // Retries after a GC when the allocation runs out of memory.
    public static Bitmap createBitmapSafely(int width, int height, Bitmap.Config config, int retryCount) {
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            // With retryCount n there are at most n+1 attempts. When all of them fail the result
            // is null, so callers must check.
            if (retryCount > 0) {
                System.gc();
                return createBitmapSafely(width, height, config, retryCount - 1);
            }
            return null;
        }
    }
    
    
    public static Bitmap captureView(View view, int width, int height) {
        
        int widthMeasureSpec, heightMeasureSpec;
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        
        if (view == null) {
            return null;
        } else {
            // The view is measured and laid out at exactly width by height from (0,0), which
            // replaces its current layout bounds.
            view.measure(widthMeasureSpec, heightMeasureSpec);
            view.layout(0, 0, width, height);
            
            view.buildDrawingCache();
            Bitmap cache = view.getDrawingCache();
            if (cache == null) {
                return null;
            } else {
                // The copy is taken before destroyDrawingCache releases the view's cache, so the
                // returned bitmap is kept apart from that cache; no cache at all yields null.
                Bitmap centerBitmap = Bitmap.createBitmap(cache);
                view.destroyDrawingCache();
                return centerBitmap;
            }
        }
    }
    
    public static final int modeWidth = 0;
    public static final int modeHeight = 1;
    
    
    /**
     * For EXACTLY the spec size is returned as it is. Otherwise the content size on the sizeMode
     * axis is computed, and under AT_MOST it is capped at the spec size. A non-null padding needs
     * four entries (0 and 2 for width, 1 and 3 for height), and paint must be non-null whenever
     * txt is.
     */
    public static int measureSize(int measureSpec, int sizeMode, String txt, Bitmap bitmap, Paint paint, int[] padding) {
        int result = View.MeasureSpec.getSize(measureSpec);
        int specMode = View.MeasureSpec.getMode(measureSpec);
        if (specMode == View.MeasureSpec.EXACTLY) {
        } else {
            int specSize = View.MeasureSpec.getSize(measureSpec);
            result = 0;
            // A sizeMode other than modeWidth or modeHeight leaves 0, and with neither txt nor
            // bitmap the result is only the padding.
            if (sizeMode == modeWidth) {
                if (txt != null && bitmap != null) {
                    // Width is the wider of text and bitmap: text 40px, a bitmap 32px wide and
                    // padding {4,2,4,2} give 40+4+4=48, cut to 30 under AT_MOST 30.
                    float textSize = paint.measureText(txt);
                    result = (int) ((textSize >= bitmap.getWidth()) ? textSize
                            : bitmap.getWidth());
                } else if (bitmap != null) {
                    result = bitmap.getWidth();
                } else if (txt != null) {
                    result = (int) paint.measureText(txt);
                }
                if (padding != null) {
                    result += padding[0] + padding[2];
                }
            } else if (sizeMode == modeHeight) {
                if (txt != null && bitmap != null) {
                    // Height reserves two text lines plus the bitmap: line height 14, a bitmap
                    // 32px high and padding {4,2,4,2} give 28+32+2+2=64.
                    float textSize = (paint.descent() - paint.ascent()) * 2;
                    result = (int) (textSize + bitmap.getHeight());
                } else if (bitmap != null) {
                    result = bitmap.getHeight();
                } else if (txt != null) {
                    result = (int) ((paint.descent() - paint.ascent()) * 2);
                }
                if (padding != null) {
                    result += padding[1] + padding[3];
                }
            }
            
            if (specMode == View.MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }
    
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Width comes first, both in pixels of the default display.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

}
