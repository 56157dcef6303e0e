/*
 * A Glide bitmap transformation that blurs an image. It first shrinks the image by sampling, then
 * runs three horizontal-then-vertical box blur passes over an int pixel array, and writes the
 * result into a bitmap taken from Glide's pool. radius and sampling take part in equals, hashCode
 * and the disk cache key, so a transformation with different settings never shares a cached
 * result.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 高斯模糊效果的图片转换：先按 sampling 缩小，再做三遍水平、垂直方向的盒式模糊（近似高斯模糊）
 */
public class FastBlurTransformation extends BitmapTransformation {

    /**
     * Prefix of the disk cache key; changing it makes earlier cached blurs unreachable.
     */
    public static final String ID = "app.util.FastBlurTransformation";
    public static final int DEFAULT_RADIUS = 25;
    public static final int DEFAULT_SAMPLING = 4;

    public final int radius;
    public final int sampling;

    public FastBlurTransformation(Context context) {
        this(context, DEFAULT_RADIUS, DEFAULT_SAMPLING);
    }

    public FastBlurTransformation(Context context, int radius, int sampling) {
        // Both values are clamped to at least 1, which avoids division by zero when sampling is
        // used as a divisor.
        this.radius = Math.max(1, radius);
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output has the shrunken size, not outWidth by outHeight. For example, a 400x300
        // input with sampling 4 gives 100x75, clamped to at least 1x1.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap scaled = Bitmap.createScaledBitmap(toTransform, width, height, true);

        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        // The radius is scaled down with the image so the blur looks about the same. With the
        // defaults, 25 / 4 gives a radius of 6 pixels on the small bitmap.
        int blurRadius = Math.max(1, radius / sampling);
        int[] buffer = new int[pixels.length];
        // Horizontal passes write pixels into buffer and vertical passes write buffer back into
        // pixels, so each pass ends with the data back in pixels. Three box passes approximate a
        // Gaussian.
        for (int i = 0; i < 3; i++) {
            boxBlur(pixels, buffer, width, height, blurRadius, true);
            boxBlur(buffer, pixels, width, height, blurRadius, false);
        }

        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        // The check keeps the input, which the caller still owns, from being recycled when the
        // same bitmap came back unscaled.
        if (scaled != toTransform) {
            scaled.recycle();
        }
        return result;
    }

    /**
     * 一个方向上的盒式模糊：每个像素取前后 radius 个像素（边缘处截断）的平均值
     */
    static void boxBlur(int[] src, int[] dst, int width, int height, int radius, boolean horizontal) {
        // A horizontal pass walks rows of width pixels; a vertical pass walks columns of height
        // pixels.
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            // Sums are kept per ARGB channel in longs. Each channel average stays within 0 to 255,
            // so it packs back into 8 bits.
            long a = 0, r = 0, g = 0, b = 0;
            int count = 0;
            // 初始窗口 [0, radius]
            for (int i = 0; i <= radius && i < length; i++) {
                int c = src[index(line, i, width, horizontal)];
                // The unsigned shift reads alpha as 0 to 255 even when the top bit is set.
                a += c >>> 24;
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
                count++;
            }
            for (int i = 0; i < length; i++) {
                dst[index(line, i, width, horizontal)] = (int) ((a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count));
                // The window slides by adding the pixel that enters on the right and removing the
                // one that leaves on the left. For radius 2 and length 5, outputs average 0..2,
                // 0..3, 0..4, 1..4 and 2..4, so count shrinks near the edges instead of padding.
                int add = i + radius + 1;
                if (add < length) {
                    int c = src[index(line, add, width, horizontal)];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    count++;
                }
                int remove = i - radius;
                if (remove >= 0) {
                    int c = src[index(line, remove, width, horizontal)];
                    a -= c >>> 24;
                    r -= (c >> 16) & 0xff;
                    g -= (c >> 8) & 0xff;
                    b -= c & 0xff;
                    count--;
                }
            }
        }
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        // Maps a position along a line to a flat index: row-major for horizontal passes, down
        // column line for vertical ones.
        return horizontal ? line * width + i : i * width + line;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + sampling).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FastBlurTransformation
                && ((FastBlurTransformation) o).radius == radius
                && ((FastBlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        // Built from the same fields that equals compares, so equal instances hash alike.
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }
}
