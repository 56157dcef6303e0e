/*
 * Bridges a WebView page to the native image viewer. getWebImgJs returns a script that makes page
 * images clickable, and goToScanImages, exposed to JavaScript, opens ScanGovernImageActivity with
 * the image list and the clicked index.
 */
package cmj.app_government.common;

import android.content.Context;
import android.webkit.JavascriptInterface;

import cmj.app_government.ui.info.ScanGovernImageActivity;

public class CommonJS {

    private Context mContext;

    public CommonJS(Context context) {
        mContext = context;
    }

    public static String getWebImgJs() {
        // Images whose parent is an anchor are skipped. Each other image gets its index in the
        // collected src_link list and, when clicked, calls goToScanImages on an object the page
        // knows as onClick.
        return "javascript:(function() {" +
                "var imgs = document.getElementsByTagName(\"img\");" +
                "var imgsSrc = new Array;" +
                "for (var i = 0; i < imgs.length; i++) {" +
                "if(imgs[i].parentNode.localName !=\"a\"){" +
                "imgs[i].index = imgsSrc.length;" +
                "imgsSrc.push(imgs[i].getAttribute(\"src_link\"));" +
                "imgs[i].onclick = function(){" +
                "onClick.goToScanImages(imgsSrc,this.index);" +
                "}}}" +
                "})()";
    }

    @JavascriptInterface
    public void goToScanImages(String[] imgs, int index) {
        if (imgs != null && imgs.length > 0) {
            mContext.startActivity(ScanGovernImageActivity.createIntent(mContext, imgs, index));
        }
    }

}
