/*
 * Exposes a method to page JavaScript that opens the image viewer for a list of image addresses,
 * starting at the given position.
 */
package cmj.app_news.ui.news.common;

import android.content.Context;
import android.webkit.JavascriptInterface;

import cmj.app_news.ui.news.ScanNewsImageActivity;

public class CommonJS {
    private Context mContext;

    public CommonJS(Context context) {
        mContext = context;
    }

    /**
     * 进入浏览图片界面
     */
    @JavascriptInterface
    public void goToScanImages(String[] images, int position) {
        // A null or empty array starts no activity.
        if (images != null && images.length > 0) {
            mContext.startActivity(ScanNewsImageActivity.createIntent(mContext, images, position));
        }
    }
}
