/*
 * Compression step for the picture-selector library. For each source Uri it writes a downscaled
 * JPEG under a "compress" folder in the cache directory and reports the source Uri string with the
 * result path, or null on failure. compress reads each image twice: first for size and type only,
 * then decoding at a power-of-two sample size. GIFs are not decoded and are returned as given.
 */
package engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 图片压缩引擎：长边大于 1280 像素的图片按 2 的倍数缩小，重新存为 JPEG（质量 80）放在缓存目录，
 * 每张图片回调一次（原 Uri，压缩后的路径；失败时路径为 null）。GIF 不压缩，原样返回。
 */
public class ImageCompressEngine implements CompressFileEngine {

    private static final String TAG = "ImageCompressEngine";
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        File dir = new File(context.getCacheDir(), "compress");
        // The result is ignored; if the folder cannot be made, the write in compress fails and
        // that image reports null.
        dir.mkdirs();
        for (int i = 0; i < source.size(); i++) {
            Uri uri = source.get(i);
            // Callbacks run synchronously in source order on the calling thread; the timestamp
            // plus index keeps names unique within one call, e.g. "<millis>_2.jpg" for the third
            // image.
            call.onCallback(uri.toString(), compress(context, uri, new File(dir, System.currentTimeMillis() + "_" + i + ".jpg")));
        }
    }

    private String compress(Context context, Uri uri, File target) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            // A stream that is not a decodable image leaves the bounds at zero or below, so that
            // image reports null.
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            if ("image/gif".equals(bounds.outMimeType)) {
                // A file Uri yields a plain path, while other schemes such as content Uris keep
                // the Uri string.
                return "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the sample size until the long side fits, using integer division; for a 4000
            // px side, 4000/1 and 4000/2 exceed 1280 but 4000/4 = 1000 does not, so inSampleSize
            // is 4.
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(target)) {
                // A false return from compress reports null for this image.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                    return null;
                }
            }
            return target.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot compress " + uri, e);
            // Removes any partial output after an I/O or runtime error.
            target.delete();
            return null;
        }
    }
}
