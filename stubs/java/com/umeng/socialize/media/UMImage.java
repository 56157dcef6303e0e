package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * Stand-in for Umeng share's UMImage: an image to share, given as a URL, a drawable resource, a
 * bitmap or a file. It only holds the image.
 */
public class UMImage {

    private String url;
    private int resId;
    private Bitmap bitmap;
    private File file;
    private UMImage thumb;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public UMImage(Context context, File file) {
        this.file = file;
    }

    public String toUrl() {
        return url;
    }

    public int getResId() {
        return resId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public File getFile() {
        return file;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public UMImage getThumbImage() {
        return thumb;
    }
}
