package com.luck.picture.lib.config;

/**
 * Stand-in for PictureSelector 3's PictureMimeType: sorts a MIME type into image (1), video (2)
 * or audio (3); anything else counts as an image.
 */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int getMimeType(String mimeType) {
        if (mimeType != null) {
            if (mimeType.startsWith("video")) {
                return SelectMimeType.TYPE_VIDEO;
            }
            if (mimeType.startsWith("audio")) {
                return SelectMimeType.TYPE_AUDIO;
            }
        }
        return SelectMimeType.TYPE_IMAGE;
    }
}
