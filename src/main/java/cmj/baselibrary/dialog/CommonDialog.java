/*
 * Shows a centred confirm dialog with a title, optional HTML content and sure and cancel buttons.
 * Callers build it through newInstance, newInstanceWithColors, newInstanceFull or Builder, and
 * each of these packs its values into the arguments bundle. onViewCreated unpacks that bundle into
 * the public fields and then applies the fields to the views. onStart sizes the window and blocks
 * cancel, outside-touch and back-key dismissal, so the user closes it with the two buttons, each
 * of which calls its listener and then dismisses.
 */
package cmj.baselibrary.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cmj.baselibrary.R;
import cmj.baselibrary.common.BaseDialogFragment;

import app.util.DensityUtil;
import app.util.ScreenSize;

public class CommonDialog extends BaseDialogFragment {
    public String title;
    public String content;
    public String cancleText, titleColor, contentColor, sureColor, cancleColor, sureText;
    /**
     * Defaults to true, matching the argument default in onViewCreated, so newInstance and
     * newInstanceWithColors, which never store showCancle, show the cancel button.
     */
    public boolean showCancle = true;
    public TextView titleView, contentView, cancelView, sureView;
    public OnDialogSureClickListener sureListener;
    public OnDialogCancleClickListener cancelListener;


    /**
     * Runs the cancel listener, if one is set, and then dismisses; with no listener the button
     * only closes the dialog.
     */
    private void onCancelClick(View view) {
        if (cancelListener != null)
            cancelListener.OnDialogCancleClick();
        dismiss();
    }

    /**
     * Passes the title text as shown, not the raw title string: a title of "<b>Quit?</b>" is
     * rendered through Html.fromHtml, so the listener receives "Quit?".
     */
    private void onSureClick(View view) {
        if (sureListener != null)
            sureListener.OnDialogSureClick(titleView.getText().toString());
        dismiss();
    }

    /**
     * Stores only the title; content and all colors then come back null in onViewCreated, so only
     * the title text is applied from arguments.
     */
    public static CommonDialog newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        CommonDialog dialog = new CommonDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Null or empty content and colors are left out of the bundle rather than stored, so
     * onViewCreated reads them as null and skips those views.
     */
    public static CommonDialog newInstanceWithColors(String title, String content, String cancleColor, String sureColor) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        if (!TextUtils.isEmpty(content)) {
            bundle.putString("content", content);
        }

        if (!TextUtils.isEmpty(cancleColor)) {
            bundle.putString("cancleColor", cancleColor);
        }
        if (!TextUtils.isEmpty(sureColor)) {
            bundle.putString("sureColor", sureColor);
        }
        CommonDialog dialog = new CommonDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Skips empty strings in the same way for each optional text and color; showCancle is always
     * stored, so passing false here hides the cancel button.
     */
    public static CommonDialog newInstanceFull(String title, String content, String cancleText, String sureText,
                                               String titleColor, String contentColor, String cancleColor, String sureColor, boolean showCancle) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        if (!TextUtils.isEmpty(content)) {
            bundle.putString("content", content);
        }
        if (!TextUtils.isEmpty(cancleText)) {
            bundle.putString("cancleText", cancleText);
        }
        if (!TextUtils.isEmpty(sureText)) {
            bundle.putString("sureText", sureText);
        }
        if (!TextUtils.isEmpty(titleColor)) {
            bundle.putString("titleColor", titleColor);
        }
        if (!TextUtils.isEmpty(contentColor)) {
            bundle.putString("contentColor", contentColor);
        }
        if (!TextUtils.isEmpty(cancleColor)) {
            bundle.putString("cancleColor", cancleColor);
        }
        if (!TextUtils.isEmpty(sureColor)) {
            bundle.putString("sureColor", sureColor);
        }
        bundle.putBoolean("showCancle", showCancle);
        CommonDialog dialog = new CommonDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * When arguments exist, onViewCreated reloads cancleText from them, as it does sureText. A
     * value set here stays if the factory left the key out.
     */
    public CommonDialog setCancleText(String cancleText) {
        this.cancleText = cancleText;
        return this;
    }

    public CommonDialog setOnCancleClickListener(OnDialogCancleClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public CommonDialog setOnSureClickListener(OnDialogSureClickListener sureListener) {
        this.sureListener = sureListener;
        return this;
    }

    public CommonDialog setSureText(String sureText) {
        this.sureText = sureText;
        return this;
    }


    /**
     * Once the view exists this also updates titleView at once, as plain text without HTML
     * parsing. Before that it only sets the field, which onViewCreated replaces with the title
     * argument whenever arguments are present.
     */
    public void setTitle(String title) {
        this.title = title;
        if (title != null && titleView != null) {
            titleView.setText(title);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.base_dialog_common_layout, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Takes DensityUtil.dp2px(getActivity(), 120) off the screen width, and the centre gravity
        // splits that amount into equal side margins.
        params.width = ScreenSize.getScreenWidth() - DensityUtil.dp2px(getActivity(), 120.0F);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        // With cancel and outside-touch dismissal off and the back-key listener below, the user
        // can close the dialog only through its two buttons.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener((dialogInterface, i, keyEvent) -> isBackKey(dialogInterface, i, keyEvent));
    }

    /**
     * Returns true, consuming the event, for the back key on both its down and up events; every
     * other key returns false and is handled normally.
     */
    public static boolean isBackKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Argument values override anything assigned through setters before the view was created.
        // Absent keys become null, except the button texts, which keep a set value; showCancle
        // defaults to true.
        if (getArguments() != null) {
            title = getArguments().getString("title", null);
            content = getArguments().getString("content", null);
            cancleText = getArguments().getString("cancleText", cancleText);
            sureText = getArguments().getString("sureText", sureText);
            titleColor = getArguments().getString("titleColor", null);
            contentColor = getArguments().getString("contentColor", null);
            cancleColor = getArguments().getString("cancleColor", null);
            sureColor = getArguments().getString("sureColor", null);
            showCancle = getArguments().getBoolean("showCancle", true);
        }
        contentView = view.findViewById(R.id.mContent);
        cancelView = view.findViewById(R.id.mCancle);
        // GONE rather than INVISIBLE, so the layout gives the cancel button's space to the other
        // views instead of leaving a gap.
        cancelView.setVisibility(showCancle ? View.VISIBLE : View.GONE);
        cancelView.setOnClickListener(view1 -> onCancelClick(view1));
        sureView = view.findViewById(R.id.mSure);
        sureView.setOnClickListener(view1 -> onSureClick(view1));
        titleView = view.findViewById(R.id.mTitle);
        // The title is rendered through Html.fromHtml, so markup such as <b> takes effect instead
        // of showing as literal text.
        if (title != null) {
            titleView.setText(title);
            titleView.setText(Html.fromHtml(title));
        }
        // Only non-empty content bolds the title and shows the content view, with surrounding
        // whitespace trimmed before HTML parsing; otherwise contentView is left in its layout
        // state and the title is not bolded here.
        if (content != null && content.length() > 0) {
            titleView.getPaint().setFakeBoldText(true);
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(Html.fromHtml(content.trim()));
        }
        if (sureText != null)
            sureView.setText(sureText);
        if (cancleText != null)
            cancelView.setText(cancleText);
        // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or names such as "red",
        // and throws IllegalArgumentException otherwise, for example for "FF0000" without the
        // hash, which makes view creation fail.
        if (contentColor != null)
            contentView.setTextColor(Color.parseColor(contentColor));
        if (titleColor != null)
            titleView.setTextColor(Color.parseColor(titleColor));
        if (sureColor != null)
            sureView.setTextColor(Color.parseColor(sureColor));
        if (cancleColor != null)
            cancelView.setTextColor(Color.parseColor(cancleColor));
        if (!TextUtils.isEmpty(cancleText)) {
            cancelView.setText(cancleText);
        }

    }

    /**
     * Receives the displayed title text as its tag argument.
     */
    public interface OnDialogSureClickListener {
        void OnDialogSureClick(String tag);
    }

    public interface OnDialogCancleClickListener {
        void OnDialogCancleClick();
    }

    /**
     * Collects the same nine values that newInstanceFull takes and passes them straight to it in
     * build().
     */
    public static class Builder {
        public String title, content, cancleText, sureText;
        public String titleColor, contentColor, cancleColor, sureColor;
        /**
         * Unlike the dialog's own field, this defaults to false, so a Builder that never calls
         * setShowCancle(true) builds a dialog with the cancel button hidden.
         */
        public boolean showCancle;

        public Builder() {

        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setCancleText(String cancleText) {
            this.cancleText = cancleText;
            return this;
        }

        public Builder setSureText(String sureText) {
            this.sureText = sureText;
            return this;
        }

        public Builder setTitleColor(String titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setContentColor(String contentColor) {
            this.contentColor = contentColor;
            return this;
        }

        public Builder setCancleColor(String cancleColor) {
            this.cancleColor = cancleColor;
            return this;
        }

        public Builder setSureColor(String sureColor) {
            this.sureColor = sureColor;
            return this;
        }

        public Builder setShowCancle(boolean showCancle) {
            this.showCancle = showCancle;
            return this;
        }

        /**
         * Each call makes a new dialog from the current values; the Builder keeps those values, so
         * it can be reused or changed between builds.
         */
        public CommonDialog build() {
            return newInstanceFull(title, content, cancleText, sureText, titleColor, contentColor, cancleColor, sureColor, showCancle);
        }
    }
}
