package com.luck.picture.lib.engine;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Stand-in for PictureSelector 3's CropFileEngine: the app's cropper, started from the picker's
 * fragment. The stand-in picker has no fragment, so it keeps the engine but does not crop.
 */
public interface CropFileEngine {

    void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode);
}
