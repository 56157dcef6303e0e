/*
 * Centred reward notice whose message text is kept in the fragment arguments, so it survives
 * recreation. setMessage updates the arguments and, while the view exists, the shown TextView. A
 * single "知道了" button dismisses.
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
 * 获得金币的提示框：显示服务器返回的提示文字
 */
public class CoinRewardDialog extends DialogFragment {

    /**
     * Key of the message in the arguments Bundle, written by newInstance and setMessage and read
     * in onCreateView.
     */
    private static final String KEY_MESSAGE = "message";
    private TextView messageView;

    public static CoinRewardDialog newInstance(String message) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MESSAGE, message);
        CoinRewardDialog dialog = new CoinRewardDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * 更换提示文字（下次显示时生效，正在显示时立即更新）
     */
    public void setMessage(String message) {
        // Only a dialog made by newInstance has arguments; one built with the plain constructor
        // skips this, and the text is not kept for a later onCreateView.
        if (getArguments() != null) {
            getArguments().putString(KEY_MESSAGE, message);
        }
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = SheetViews.box(inflater.getContext());
        SheetViews.addMessage(box, "恭喜获得奖励", 18);
        // Missing arguments and a missing key both give an empty message.
        messageView = SheetViews.addMessage(box, getArguments() == null ? "" : getArguments().getString(KEY_MESSAGE, ""), 15);
        // addButtons always creates two buttons, so the left one is hidden; a GONE view takes no
        // space, which lets the weighted confirm button fill the row.
        TextView[] buttons = SheetViews.addButtons(box, "", "知道了");
        buttons[0].setVisibility(View.GONE);
        buttons[1].setOnClickListener(v -> dismiss());
        return box;
    }

    @Override
    public void onStart() {
        super.onStart();
        SheetViews.styleWindow(getDialog(), false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a setMessage call after the view is destroyed writes only to the
        // arguments.
        messageView = null;
    }
}
