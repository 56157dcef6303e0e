package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * <pre>
 *     desc  : 把 View 绘制在 Bitmap 上 在以jpeg格式存到本地
 *     存放位置：根目录下-》xywb-》photo-》下面
 * </pre>
 */

public class PhotoSaver {

    /**
     * 给图片加水印
     *
     * @param bitmap bitmap 图片bitmap
     * @param text   text 水印文字
     * @return bitmap 带水印的新的bitmap
     */
    public static Bitmap drawWatermark(final Bitmap bitmap, String text) {
        //创建一个新的和SRC长度宽度一样的bitmap
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // The new bitmap is always ARGB_8888, whatever config the source has.
        Bitmap newBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        //把原始bitmap画到新建bitmap
        Canvas canvas = new Canvas(newBitmap);
        Paint paint = new Paint();
        paint.setTextSize(32);
        paint.setAntiAlias(true);
        canvas.drawBitmap(bitmap, 0, 0, paint);//把原图画上
        // A 200x40 box centered on the image. The text is drawn from the center point with the
        // Paint's default left alignment, so it extends to the right of center.
        RectF rectF = new RectF(bitmapWidth / 2 - 100, bitmapHeight / 2 - 20, bitmapWidth / 2 + 100,bitmapHeight / 2 + 20);
        // 0x33 is 51/255, which is about 20% opaque black.
        paint.setColor(Color.parseColor("#33000000"));
        canvas.drawRect(rectF,paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, bitmapWidth / 2, bitmapHeight / 2, paint);
        // 保存
        canvas.save();
        canvas.restore();
        return newBitmap;
    }

    /**
     * 根据 View 创建 bitmap
     *
     * @param view view
     * @return Bitmap
     */
    public static Bitmap createViewBitmap(View view) {
        // Bitmap.createBitmap throws IllegalArgumentException if the view has not been laid out
        // and its width or height is 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filling with white first makes transparent parts of the view come out white. JPEG has no
        // alpha channel.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 把 view 创建为 可缩放的 bitmap
     *
     * @param view   view
     * @param width  缩放的宽
     * @param height 缩放的高
     * @return Bitmap
     */
    public static Bitmap createScaledViewBitmap(View view, int width, int height) {
        Matrix matrix = new Matrix();
        // Scales the view into the target size. For example, a 1080px-wide view with width 540
        // gives an x scale of 0.5.
        matrix.postScale((float) width / view.getWidth(), (float) height / view.getHeight());
        // Below API 26, RGB_565 is used, which has no alpha and 16 bits per pixel.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.setMatrix(matrix);
        view.draw(canvas);
        canvas.save();
        return bitmap;
    }

    /**
     * 把Bitmap 保存到本地上面
     * @param bitmap  要保存的图片
     * @param bitName 文件名（不含扩展名）
     * @return 保存完成返回 true
     * @throws Exception 外部存储不可用或写入失败
     */
    public static boolean saveJpeg(Bitmap bitmap, String bitName) throws Exception {
        String fileName;
        File file;
        // Throws if external storage is not mounted, so callers see the failure as an exception.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            fileName = Environment.getExternalStorageDirectory() + "/xywb/photo/";
        } else {
            throw new Exception("创建文件失败!");
        }

        File destDir = new File(fileName);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        // Any existing file with the same name is overwritten.
        file = new File(fileName, bitName + ".JPEG");
        FileOutputStream out = new FileOutputStream(file);
        // Quality 100 is the maximum JPEG quality.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.flush();
        out.close();
        return true;
    }

    /**
     * 把View 保存到本地
     *
     * @param view    view
     * @param name    存放某某名字
     * @param isScale 是否交给 ImageSaver 保存
     * @return boolean
     */
    public static boolean saveViewBitmap(View view, String name, boolean isScale) {
        // The drawing cache settings only apply around this call. destroyDrawingCache runs in
        // finally on every path.
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        Bitmap bitmap = createViewBitmap(view);
        try {
            if (isScale) {
                return ImageSaver.saveBitmap(bitmap, name);
            } else {
                return saveJpeg(bitmap, name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            view.destroyDrawingCache();
        }
        // Reached only when saving threw, since every other path returns from inside the try.
        return false;
    }

    /**
     * capture View to bitmap with watermark
     *
     * @param view          view
     * @param addTextSymbol 水印文字
     * @return Bitmap
     */
    public static Bitmap captureViewWithWatermark(View view, String addTextSymbol) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        // 把一个View转换成图片
        Bitmap cachebmp = createViewBitmap(view);
        // 添加水印
        if (!TextUtils.isEmpty(addTextSymbol)) {
            cachebmp = Bitmap.createBitmap(drawWatermark(cachebmp, addTextSymbol));
        }
        // The returned bitmap is independent of the destroyed drawing cache.
        view.destroyDrawingCache();
        return cachebmp;
    }

    /**
     * capture view to a scaled bitmap with watermark
     *
     * @param view          view
     * @param addTextSymbol 水印文字
     * @param width         宽
     * @param height        高
     * @return Bitmap
     */
    public static Bitmap captureScaledViewWithWatermark(View view, String addTextSymbol, int width, int height) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);

        // 把一个View转换成图片
        Bitmap cachebmp = createScaledViewBitmap(view, width, height);

        // 添加水印
        if (!TextUtils.isEmpty(addTextSymbol)) {
            cachebmp = Bitmap.createBitmap(drawWatermark(cachebmp, addTextSymbol));
        }
        view.destroyDrawingCache();
        return cachebmp;
    }

}
