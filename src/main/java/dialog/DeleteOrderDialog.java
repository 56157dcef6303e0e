/*
 * Centred confirmation box for deleting an order. "取消" dismisses, and "确定" passes the click to the
 * confirm listener, which must then dismiss. If no listener is set, the confirm button only
 * dismisses.
 */
package dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * 删除订单确认框：确认时调用监听（由调用方在处理完成后关闭），取消时关闭
 */
public class DeleteOrderDialog extends DialogFragment {

    private View.OnClickListener confirmListener;

    public void setOnConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = SheetViews.box(inflater.getContext());
        SheetViews.addMessage(box, "确定要删除该订单吗？", 16);
        TextView[] buttons = SheetViews.addButtons(box, "取消", "确定");
        buttons[0].setOnClickListener(v -> dismiss());
        // The listener field is read when clicked, so setOnConfirmListener may be called after
        // show.
        buttons[1].setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            } else {
                dismiss();
            }
        });
        return box;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Styled in onStart, after the dialog window exists: transparent background so the box's
        // rounded corners show, centred at content width.
        SheetViews.styleWindow(getDialog(), false);
    }
}
