/*
 * A ThemedDialog fixed to style argument 1, so callers need to pass only a context.
 */
package app.widget;

import android.content.Context;

import dialog.ThemedDialog;

public class ProgressDialog2 extends ThemedDialog {
    public ProgressDialog2(Context context) {
        super(context, 1);
    }
}
