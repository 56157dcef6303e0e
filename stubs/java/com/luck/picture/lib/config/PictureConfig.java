package com.luck.picture.lib.config;

/**
 * Stand-in for PictureSelector 3's PictureConfig: the request code callers use for a pick.
 */
public final class PictureConfig {

    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
