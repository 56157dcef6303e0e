package com.luck.picture.lib.config;

/**
 * Stand-in for PictureSelector 3's SelectMimeType: which kind of media a pick offers.
 */
public class SelectMimeType {

    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
