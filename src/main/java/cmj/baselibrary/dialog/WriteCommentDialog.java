/*
 * Shows a full-width bottom input sheet for writing a comment, focuses its text field and raises
 * the keyboard 200ms after the view is created. Send hands the EditText itself to the listener and
 * leaves the dialog open. dismiss is overridden to wait 200ms, then clear the text, hide the
 * keyboard and close, so every dismissal path, including a tap on the root view, goes through that
 * delay.
 */
package cmj.baselibrary.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.Nullable;

import cmj.baselibrary.R;

import app.util.KeyboardUtils;

public class WriteCommentDialog extends DialogFragment {

    public EditText editText;
    public OnSendClickListener listener;

    public void setOnSendClickListener(OnSendClickListener listener) {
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
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A click on the root view closes the dialog; child views that consume their own clicks,
        // such as the text field, do not trigger it.
        view.setOnClickListener(this::onCancelClicked);
        editText = view.findViewById(R.id.mEditText);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The send button is wired only if a listener was set before the view was created; a
        // listener set later leaves send without a click handler.
        if (listener != null) view.findViewById(R.id.mSend).setOnClickListener(this::onSendClicked);
        //弹出输入法
        editText.postDelayed(() -> showKeyboard(view), 200);
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onSendClicked(View view) {
        // The listener receives the live EditText and can read or clear it; the dialog is not
        // dismissed here.
        listener.onSendClick(editText);
    }

    @Override
    public void dismiss() {
        if (editText != null) {
            // While editText exists, the real close is deferred 200ms through the field's view;
            // once dismissImmediately has nulled it, later calls go straight to super.dismiss.
            editText.postDelayed(this::dismissImmediately, 200);
        } else super.dismiss();
    }

    private void dismissImmediately() {
        //清除editext的缓存
        if (editText != null) editText.setText("");
        // Nulling the field makes later dismiss calls skip the delay. The keyboard is hidden while
        // getView still returns the view, before super.dismiss runs.
        editText = null;
        KeyboardUtils.hideKeyboard(getView());
        super.dismiss();
    }

    public static void showKeyboard(View view) {
        KeyboardUtils.showKeyboard(view);
    }

    public interface OnSendClickListener {
        void onSendClick(EditText editText);
    }
}
