package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * Stand-in for PictureSelector 3's PictureSelectionPreviewModel: shows one of the picked files in
 * the system viewer (the list cannot be paged or edited there).
 */
public class PictureSelectionPreviewModel {

    private final Context context;

    PictureSelectionPreviewModel(Context context) {
        this.context = context;
    }

    /**
     * isDisplayDelete is ignored, and only one file opens, in the system viewer. PictureSelector
     * instead opens its own preview page, which pages through the list and can offer deletion.
     */
    public void startActivityPreview(int currentPosition, boolean isDisplayDelete, ArrayList<LocalMedia> list) {
        if (list == null || currentPosition < 0 || currentPosition >= list.size()) {
            return;
        }
        LocalMedia media = list.get(currentPosition);
        if (media.getPath() == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(media.getPath()), media.getMimeType() != null ? media.getMimeType() : "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w("PictureSelector", "no viewer for " + media.getPath(), e);
        }
    }
}
