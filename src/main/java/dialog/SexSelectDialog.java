/*
 * Bottom sheet with male, female and cancel rows. Male and female pass the click to their listener
 * through onItemClick and leave dismissal to the caller, or dismiss when no listener is set.
 * Cancel dismisses directly.
 */
package dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 性别选择（底部弹出）：男、女、取消。选择时调用对应的监听（由调用方关闭）
 */
public class SexSelectDialog extends DialogFragment {

    private View.OnClickListener maleListener;
    private View.OnClickListener femaleListener;

    public void setMaleListener(View.OnClickListener listener) {
        this.maleListener = listener;
    }

    public void setFemaleListener(View.OnClickListener listener) {
        this.femaleListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout sheet = SheetViews.sheet(inflater.getContext());
        // 监听在点击时读取，show之后再设置也有效
        SheetViews.addRow(sheet, "男").setOnClickListener(v -> onItemClick(maleListener, v));
        SheetViews.addRow(sheet, "女").setOnClickListener(v -> onItemClick(femaleListener, v));
        SheetViews.addCancelRow(sheet).setOnClickListener(v -> dismiss());
        return sheet;
    }

    /**
     * Delegation and dismissal exclude each other, so a listener that does not call dismiss leaves
     * the sheet open.
     */
    private void onItemClick(View.OnClickListener listener, View view) {
        if (listener != null) {
            listener.onClick(view);
        } else {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // true places the window at the bottom at full width.
        SheetViews.styleWindow(getDialog(), true);
    }
}
