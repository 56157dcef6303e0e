/*
 * Copies text to the system clipboard using the application context from AppUtils, so callers do
 * not need to pass a context.
 */
package util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.util.AppUtils;

/**
 * 剪贴板
 */
public final class ClipboardUtils {

    private ClipboardUtils() {
    }

    /**
     * 把文字放到系统剪贴板
     */
    public static void copy(CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) AppUtils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The clip has a null label. When the clipboard service is missing, the copy is
            // skipped without error.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
