/*
 * Plain Dialog built with a theme chosen by the caller; it requests no title bar in the
 * constructor, before any content view is set.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * 使用指定主题、没有标题栏的对话框
 */
public class ThemedDialog extends Dialog {

    /**
     * @param themeResId 对话框主题
     */
    public ThemedDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
