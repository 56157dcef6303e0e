package com.luck.picture.lib.basic;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelector 3's PictureSelector: picks media with the system picker
 * (openGallery ... forResult starts it for a result in the calling Activity) and turns the
 * picker's result into LocalMedia (obtainSelectorList), copying each pick into the app's cache so
 * it can be uploaded as a file. openPreview shows a picked file in the system viewer.
 */
public final class PictureSelector {

    /**
     * The settings of the pick last started; obtainSelectorList reads them when its result comes.
     */
    static PictureSelectionModel pending;

    private final Context context;

    private PictureSelector(Context context) {
        this.context = context;
    }

    public static PictureSelector create(Context context) {
        return new PictureSelector(context);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(context, chooseMode);
    }

    public PictureSelectionPreviewModel openPreview() {
        return new PictureSelectionPreviewModel(context);
    }

    /**
     * The media of a pick's result: the media the pick was started with (setSelectedData)
     * followed by the newly picked ones, at most the pick's maximum. An empty list when there is
     * no result.
     */
    public static ArrayList<LocalMedia> obtainSelectorList(Intent data) {
        ArrayList<LocalMedia> result = new ArrayList<>();
        PictureSelectionModel model = pending;
        if (model != null) {
            result.addAll(model.getSelectedData());
        }
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<LocalMedia> picked = new ArrayList<>();
        int max = model != null ? model.getMaxSelectNum() : Integer.MAX_VALUE;
        for (Uri uri : uris) {
            if (result.size() + picked.size() >= max) {
                break;
            }
            picked.add(model != null ? model.toLocalMedia(uri) : PictureSelectionModel.uriOnly(uri));
        }
        if (model != null) {
            model.compress(picked);
        }
        result.addAll(picked);
        return result;
    }
}
