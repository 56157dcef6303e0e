/*
 * Shows a full-width bottom sheet holding a LoopView fed with a string list from the arguments,
 * and hands the LoopView's selected item to a listener on confirm. newInstance stores the list
 * under "data"; onViewCreated reads it, keeps the LoopView in a field and wires cancel and
 * confirm. Cancel dismisses, but confirm leaves the dialog open, so closing it after a pick is up
 * to the listener.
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

import androidx.annotation.Nullable;

import cmj.baselibrary.R;
import cmj.baselibrary.weight.loopview.LoopView;

import java.util.ArrayList;

public class LoopViewDialog extends DialogFragment {

    public LoopView loopView;
    /**
     * Read from the arguments in onViewCreated and passed unchanged to the LoopView; not used
     * elsewhere here.
     */
    public ArrayList<String> items;
    public OnDialogSureClickListener listener;

    public static LoopViewDialog newInstance(ArrayList<String> data) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("data", data);
        LoopViewDialog dialog = new LoopViewDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setOnDialogSureClickListener(OnDialogSureClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.base_dialog_loopview_layout, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Anchored to the bottom edge and stretched to full width; the transparent background lets
        // the layout's own background show.
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        items = getArguments().getStringArrayList("data");
        view.findViewById(R.id.mCancle).setOnClickListener(v -> LoopViewDialog.this.onCancelClicked(v));
        view.findViewById(R.id.mSure).setOnClickListener(v -> LoopViewDialog.this.onSureClicked(v));
        loopView = view.findViewById(R.id.mLoopView);
        loopView.setItems(items);
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onSureClicked(View view) {
        // Does not dismiss, and with no listener set, confirm does nothing. The int passed on is
        // whatever getSelectedItem reports.
        if (listener != null)
            listener.OnDialogSureClick(loopView.getSelectedItem());
    }

    public interface OnDialogSureClickListener {
        void OnDialogSureClick(int position);
    }
}
