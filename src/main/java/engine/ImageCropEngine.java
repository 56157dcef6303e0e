/*
 * Crop step for the picture-selector library, done synchronously. It decodes the full source, cuts
 * the largest centred region with the width:height ratio, and shrinks it to width×height when it
 * is wider. The result is written as JPEG at quality 90 to the destination Uri, and the fragment's
 * onActivityResult is called directly with the outcome. The result intent carries the destination
 * Uri both as data and as MediaStore.EXTRA_OUTPUT.
 */
package engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.engine.CropFileEngine;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 图片裁剪引擎：从图片中间裁出给定宽高比的一块，缩到给定大小（原图更小时不放大），
 * 存为 JPEG 写到目标 Uri，再把结果（输出 Uri）交回发起裁剪的 Fragment。
 */
public class ImageCropEngine implements CropFileEngine {

    private static final String TAG = "ImageCropEngine";

    /**
     * Target size in pixels; it also sets the aspect ratio of the crop.
     */
    private final int width;
    private final int height;

    public ImageCropEngine(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        Context context = fragment.requireContext();
        boolean done = crop(context, srcUri, destinationUri);
        Intent data = new Intent();
        data.putExtra(MediaStore.EXTRA_OUTPUT, destinationUri);
        data.setData(destinationUri);
        // No activity is launched; the fragment receives the result as if one had finished, with
        // RESULT_CANCELED and null data on failure.
        fragment.onActivityResult(requestCode, done ? Activity.RESULT_OK : Activity.RESULT_CANCELED, done ? data : null);
    }

    private boolean crop(Context context, Uri srcUri, Uri destinationUri) {
        Bitmap source;
        try (InputStream in = context.getContentResolver().openInputStream(srcUri)) {
            source = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot read " + srcUri, e);
            return false;
        }
        if (source == null) {
            return false;
        }
        // 中间按 width:height 的比例取最大的一块
        int cropWidth = source.getWidth();
        // The long cast keeps the product from overflowing. Example: a 3000×2000 source with a
        // 400×300 target gives height 2250 for width 3000, which is too tall, so height becomes
        // 2000 and width 2666.
        int cropHeight = (int) ((long) cropWidth * height / width);
        if (cropHeight > source.getHeight()) {
            cropHeight = source.getHeight();
            cropWidth = (int) ((long) cropHeight * width / height);
        }
        // Centring offsets, 167 and 0 in the 3000×2000 example.
        int x = (source.getWidth() - cropWidth) / 2;
        int y = (source.getHeight() - cropHeight) / 2;
        // Sizes are clamped to at least 1 so a very small source still yields a valid bitmap.
        Bitmap cropped = Bitmap.createBitmap(source, x, y, Math.max(cropWidth, 1), Math.max(cropHeight, 1));
        // Scaled only when the crop is wider than the target: 2666 > 400 becomes 400×300, while a
        // smaller crop is written at its own size.
        Bitmap result = cropWidth > width ? Bitmap.createScaledBitmap(cropped, width, height, true) : cropped;
        try (OutputStream out = context.getContentResolver().openOutputStream(destinationUri)) {
            // openOutputStream can return null for some providers, and that case is treated as
            // failure.
            if (out == null) {
                return false;
            }
            return result.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot write " + destinationUri, e);
            return false;
        }
    }
}
