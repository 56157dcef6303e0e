/*
 * Shows the notes for a new app version in a dialog fragment and reports the user's choice to an
 * OnVersionClickListener. newInstance puts the parcelable GetVersionMessage into the arguments,
 * and onViewCreated reads it back to fill in the version name and notes. When isupdate is 1,
 * onViewCreated switches the dialog into forced-update mode. onStart makes the window centered and
 * 40dp narrower than the screen, and stops back presses and outside touches from closing it.
 */
package com.evvovo.ui.dialog;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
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

import cmj.baselibrary.data.result.GetVersionMessage;

import com.evvovo.R;

import constants.CacheKeys;

import app.util.DensityUtil;
import app.util.ScreenSize;

public class VersionDialog extends DialogFragment {

    public OnVersionClickListener versionClickListener;

    public VersionDialog() {
    }

    public static VersionDialog newInstance(GetVersionMessage message) {
        Bundle args = new Bundle();
        // onViewCreated calls methods on this message without a null check, so callers must pass a
        // non-null message.
        args.putParcelable(CacheKeys.KEY_ARGUMENT, message);
        VersionDialog fragment = new VersionDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.app_dialog_version_layout, container, false);
        return view;
    }

    @Override
    public void onStart() {

        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager()
                .getDefaultDisplay()
                .getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Example: if the screen is 1080px wide and 40dp converts to 120px, the window is 960px
        // wide, which leaves 60px on each side.
        params.width = ScreenSize.getWidth() - DensityUtil.dp2px(getActivity(), 40.0F);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);


        getDialog().setCanceledOnTouchOutside(false);
        // Consuming the back key means back never dismisses this dialog; it closes through the
        // later button or through whatever the listener does.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> isBackKey(dialog, keyCode, event));
    }




    /**
     * Update and never do not dismiss the dialog themselves; closing it is left to the listener.
     */
    private void onUpdateClicked(View view) {
        if (versionClickListener != null)
            versionClickListener.OnUpdate();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void onNeverClicked(View view) {
        if (versionClickListener != null)
            versionClickListener.OnNever();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GetVersionMessage getVersionMessage = getArguments().getParcelable(CacheKeys.KEY_ARGUMENT);
        TextView mVersion = view.findViewById(R.id.mVersion);
        mVersion.setText(getVersionMessage.getName());
        TextView mMessage = view.findViewById(R.id.mMessage);
        // Newlines in the notes are turned into <br> before HTML parsing, because Html.fromHtml
        // folds raw line breaks into spaces. For example, "a\nb" becomes "a<br>b" and shows on two
        // lines. getBewrite must not return null here.
        mMessage.setText(Html.fromHtml(getVersionMessage.getBewrite().replaceAll("\\n","<br>")));
        view.findViewById(R.id.mUpdate).setOnClickListener(this::onUpdateClicked);
        TextView view1 = view.findViewById(R.id.mAfter);
        TextView mNever = view.findViewById(R.id.mNever);
        // In forced-update mode the later button is hidden but keeps its space (INVISIBLE, not
        // GONE), and the never button is relabeled; its click still goes to OnNever.
        if (getVersionMessage.getIsupdate() == 1) {
            //强制更新
            view1.setVisibility(View.INVISIBLE);
            mNever.setText("退出");
        }


        // The later button only dismisses; an invisible view takes no touches, so in forced-update
        // mode this path cannot be reached by tapping.
        view1.setOnClickListener(this::onCloseClicked);
        mNever.setOnClickListener(this::onNeverClicked);
    }

    public void setOnVersionClickListener(OnVersionClickListener versionClickListener) {
        this.versionClickListener = versionClickListener;
    }

    public static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else
            return false; //默认返回 false
    }

    /**
     * Neither callback closes the dialog, so an implementer that wants it gone must dismiss it.
     */
    public interface OnVersionClickListener {
        void OnUpdate();
        void OnNever();
    }
}
