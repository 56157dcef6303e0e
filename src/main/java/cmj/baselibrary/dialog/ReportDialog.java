/*
 * Shows a full-width bottom sheet of four report reasons. Tapping a reason dismisses the dialog
 * and passes a numeric reason code with its label to the listener, while cancel only dismisses.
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

public class ReportDialog extends DialogFragment {

    /**
     * Optional; when null, reason taps still dismiss but report nothing.
     */
    public OnClickCommit listener;

    public void setOnClickCommit(OnClickCommit listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.base_dialog_report_layout, container, false);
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
        // Each button is bound by method reference. The codes sent do not follow button order:
        // mReason0 sends 2, mReason1 sends 1, mReason2 sends 3 and mReason3 sends 4.
        view.findViewById(R.id.mCancle).setOnClickListener(this::onCancelClicked);
        view.findViewById(R.id.mReason0).setOnClickListener(this::onReason0Clicked);
        view.findViewById(R.id.mReason1).setOnClickListener(this::onReason1Clicked);
        view.findViewById(R.id.mReason2).setOnClickListener(this::onReason2Clicked);
        view.findViewById(R.id.mReason3).setOnClickListener(this::onReason3Clicked);
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onReason0Clicked(View view) {
        // Dismissal is requested before the callback, so the listener always runs after the close
        // has been requested.
        dismiss();
        if (listener != null) listener.onClick(2, "营销诈骗");
    }

    private void onReason1Clicked(View view) {
        dismiss();
        if (listener != null) listener.onClick(1, "淫秽色情");
    }

    private void onReason2Clicked(View view) {
        dismiss();
        if (listener != null) listener.onClick(3, "地域攻击");
    }

    private void onReason3Clicked(View view) {
        dismiss();
        if (listener != null) listener.onClick(4, "其他理由");
    }

    /**
     * Receives the numeric reason code and its display label as a pair; each handler sends a fixed
     * code-label pair.
     */
    public interface OnClickCommit {
        void onClick(int reasonType, String reasonName);
    }
}
