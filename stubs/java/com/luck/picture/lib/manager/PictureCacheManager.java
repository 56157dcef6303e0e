package com.luck.picture.lib.manager;

import android.content.Context;

import com.luck.picture.lib.config.SelectMimeType;

import java.io.File;

/**
 * Stand-in for PictureSelector 3's PictureCacheManager: the app-private folder where picked files
 * are copied (one sub-folder per kind of media) and its clean-up.
 */
public class PictureCacheManager {

    /**
     * The folder picks of this kind are copied to, created when missing.
     */
    public static File getCacheDir(Context context, int chooseMode) {
        String folder;
        switch (chooseMode) {
            case SelectMimeType.TYPE_IMAGE:
                folder = "image";
                break;
            case SelectMimeType.TYPE_VIDEO:
                folder = "video";
                break;
            case SelectMimeType.TYPE_AUDIO:
                folder = "audio";
                break;
            default:
                folder = "all";
                break;
        }
        File dir = new File(new File(context.getCacheDir(), "picture_selector"), folder);
        dir.mkdirs();
        return dir;
    }

    /**
     * Deletes the copies made for picks of this kind.
     */
    public static void deleteCacheDirFile(Context context, int type) {
        File[] files = getCacheDir(context, type).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
