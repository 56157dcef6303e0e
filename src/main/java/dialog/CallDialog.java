/*
 * Shows a centred box with a heading, the phone number and cancel/call buttons; pressing call
 * dismisses the box and opens the system dialer with "tel:" plus the number filled in, without
 * placing the call itself.
 */
package dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import ui.SimpleDialog;

/**
 * 拨打电话提示框：显示号码，确认后打开拨号界面
 */
public class CallDialog extends SimpleDialog {

    private final String phone;

    public CallDialog(Context context, String phone) {
        super(context);
        this.phone = phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout box = SheetViews.box(getContext());
        SheetViews.addMessage(box, "联系我们", 18);
        SheetViews.addMessage(box, phone, 16);
        TextView[] buttons = SheetViews.addButtons(box, "取消", "呼叫");
        buttons[0].setOnClickListener(v -> dismiss());
        buttons[1].setOnClickListener(v -> call());
        setContentView(box);
        SheetViews.styleWindow(this, false);
    }

    private void call() {
        dismiss();
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (!(getContext() instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
