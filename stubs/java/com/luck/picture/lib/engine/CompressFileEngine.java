package com.luck.picture.lib.engine;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.util.ArrayList;

/**
 * Stand-in for PictureSelector 3's CompressFileEngine: the app's compressor, given the picked
 * files; it answers each one through the callback with the compressed file's path.
 */
public interface CompressFileEngine {

    void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call);
}
