/*
 * Shows a centered single-choice list built from a string list passed in the arguments, with one
 * choice pre-checked by matching its text, and reports the picked string to a listener on confirm.
 * newInstance stores the list, title and initially checked text in the arguments bundle.
 * onViewCreated reads them back, builds one radio button per choice whose view id equals its list
 * index, and wires the buttons. On confirm the checked id is used as an index back into choices,
 * so button ids and list order must stay aligned.
 */
package cmj.baselibrary.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cmj.baselibrary.R;

import java.util.ArrayList;

import app.util.ScreenSize;

public class CommonPickDialog extends DialogFragment {

    /**
     * Filled from the arguments in onViewCreated; null until then, and read again on confirm.
     */
    public ArrayList<String> choices;
    public OnClickSureListener sureListener;

    /**
     * The initially checked choice travels under the "msg" key; a null list makes the dialog
     * dismiss itself once its view is created.
     */
    public static CommonPickDialog newInstance(ArrayList<String> strings, String title, String checkedItem) {
        CommonPickDialog dialog = new CommonPickDialog();
        Bundle args = new Bundle();
        args.putStringArrayList("data", strings);
        args.putString("title", title);
        args.putString("msg", checkedItem);
        dialog.setArguments(args);
        return dialog;
    }

    public final RadioButton createRadioButton(String text, int position) {
        RadioButton radioButton = new RadioButton(getActivity());
        radioButton.setTextColor(getResources().getColor(cmj.baselibrary.R.color.base_title_black));
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(cmj.baselibrary.R.dimen.base_sp_16));
        radioButton.setText(text);
        // The id doubles as the index into choices, which onSureClicked relies on; ids start at 0.
        radioButton.setId(position);
        return radioButton;
    }

    public void setOnClickSureListener(OnClickSureListener listener) {
        this.sureListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.base_dialog_common_pick_layout, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER_VERTICAL;
        // Width is the screen width minus the base_dp_30 dimension; height follows the content.
        wl.width = ScreenSize.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.base_dp_30);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        choices = getArguments().getStringArrayList("data");
        String title = getArguments().getString("title");
        String checkedChoice = getArguments().getString("msg");
        if (choices == null) {
            dismiss();
            return;
        }
        ((TextView) view.findViewById(R.id.mTitle)).setText(title);
        view.findViewById(R.id.mCancle).setOnClickListener(v -> CommonPickDialog.this.onCancelClicked(v));
        RadioGroup radioGroup = view.findViewById(R.id.mRadioGroup);
        // Stays 0, checking the first choice, when checkedChoice matches nothing.
        int checkedPosition = 0;
        for (int i = 0; i < choices.size(); i++) {
            radioGroup.addView(createRadioButton(choices.get(i), i), new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Once a non-zero match is stored the test stops overwriting it, so the earliest match
            // past index 0 is kept; for example, choices A,B,C with "B" preset check id 1.
            if (checkedPosition == 0 && choices.get(i).equals(checkedChoice)) {
                checkedPosition = i;
            }
        }
        radioGroup.check(checkedPosition);
        view.findViewById(R.id.mSure).setOnClickListener(v -> CommonPickDialog.this.onSureClicked(radioGroup, checkedChoice, v));
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    /**
     * Dismisses first, then notifies only when the checked text differs from the preset one: with
     * A,B,C and "B" preset, confirming C calls onClick("C"), while confirming B calls nothing. Any
     * exception from the lookup or the listener is printed, not thrown.
     */
    private void onSureClicked(RadioGroup radioGroup, String checkedChoice, View view) {
        dismiss();
        try {
            if (sureListener != null) {
                String choice = choices.get(radioGroup.getCheckedRadioButtonId());
                if (!choice.equals(checkedChoice)) {
                    sureListener.onClick(choice);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnClickSureListener {
        void onClick(String choice);
    }
}
