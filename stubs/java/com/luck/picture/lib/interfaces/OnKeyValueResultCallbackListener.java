package com.luck.picture.lib.interfaces;

/**
 * Stand-in for PictureSelector 3's OnKeyValueResultCallbackListener: an engine's answer for one
 * source (its URI string) with the result file path, or null when it failed.
 */
public interface OnKeyValueResultCallbackListener {

    void onCallback(String srcPath, String resultPath);
}
