package com.luck.picture.lib.entity;

import android.text.TextUtils;

/**
 * Stand-in for PictureSelector 3's LocalMedia: one picked file. path is what the picker returned
 * (a content URI), realPath the app-private copy of it, compressPath the file to upload (the
 * compressed one when a compress engine answered, else the copy itself) and cutPath a cropped
 * version (none is made here).
 */
public class LocalMedia {

    private long id;
    private String path;
    private String realPath;
    private String compressPath;
    private String cutPath;
    private boolean compressed;
    private boolean cut;
    private String mimeType;
    private String fileName;
    private long size;
    private int width;
    private int height;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public boolean isCut() {
        return cut;
    }

    public void setCut(boolean cut) {
        this.cut = cut;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * The best file to use: the cropped one, else the compressed one, else the copy, else the
     * picked path.
     */
    public String getAvailablePath() {
        if (cut && !TextUtils.isEmpty(cutPath)) {
            return cutPath;
        }
        if (compressed && !TextUtils.isEmpty(compressPath)) {
            return compressPath;
        }
        return !TextUtils.isEmpty(realPath) ? realPath : path;
    }
}
