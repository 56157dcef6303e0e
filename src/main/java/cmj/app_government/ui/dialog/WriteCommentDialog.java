/*
 * Comment box built on DialogFragment: onCreateView inflates the layout with no title bar, onStart
 * stretches the window along the screen's bottom edge, onViewCreated wires send and outside taps,
 * and dismiss clears the text before closing.
 */
package cmj.app_government.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.util.KeyboardUtils;

import cmj.baselibrary.R;

/**
 * The government screens' comment box, shown at the bottom from the support fragment manager:
 * the shared comment layout, whose send hands the text field to the listener that the screen
 * sets under any of its three names; closing clears the text.
 */
public class WriteCommentDialog extends DialogFragment {

    private EditText editText;
    private OnSendListener listener;

    public void setOnSendListener(OnSendListener listener) {
        this.listener = listener;
    }

    /**
     * All three setters write the same single field, so the last one called wins.
     */
    public void setOnCommentListener(OnSendListener listener) {
        this.listener = listener;
    }

    public void setOnSubmitListener(OnSendListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.base_dialog_comment_write, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The transparent background lets the layout's own shape show; MATCH_PARENT width with
        // BOTTOM gravity pins the box full width to the bottom edge.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A tap that reaches the root view closes the box through the overridden dismiss, which
        // also empties the field.
        view.setOnClickListener(v -> dismiss());
        editText = view.findViewById(R.id.mEditText);
        editText.requestFocus();
        view.findViewById(R.id.mSend).setOnClickListener(v -> {
            // The listener gets the EditText itself, not its text; with no listener set, a send
            // tap does nothing.
            if (listener != null) listener.onSend(editText);
        });
        // The 200 ms delay gives the new window time to take focus before the keyboard is asked
        // for.
        editText.postDelayed(() -> KeyboardUtils.showKeyboard(editText), 200);
    }

    @Override
    public void dismiss() {
        if (editText != null) {
            editText.setText("");
            KeyboardUtils.hideKeyboard(editText);
        }
        // super.dismiss runs only while the fragment still has a fragment manager.
        if (getFragmentManager() != null) super.dismiss();
    }

    public interface OnSendListener {
        void onSend(EditText editText);
    }
}
