/*
 * The title feature is dropped in the constructor because it has to be requested before any
 * content is set on the dialog.
 */
package ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * 没有标题栏、点击外部可关闭的简单对话框
 */
public class SimpleDialog extends Dialog {

    public SimpleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }
}
