/*
 * A subclass of SimpleDialog that only forwards the context to the superclass.
 */
package app.widget;

import android.content.Context;

import ui.SimpleDialog;

public class BaseDialog extends SimpleDialog {

    public BaseDialog(Context context) {
        super(context);
    }
}
