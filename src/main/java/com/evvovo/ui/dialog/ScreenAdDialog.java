/*
 * Shows an ad image in a centered dialog fragment that the user leaves only through its cancel
 * view, because back presses and outside touches are swallowed. newInstance stores the image URL
 * in the arguments bundle. onCreateView inflates a title-less layout, onViewCreated loads the
 * image and wires both clicks, and onStart sizes and locks the window. A tap on the image is
 * forwarded to an optional OnAdClickListener.
 */
package com.evvovo.ui.dialog;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.evvovo.R;

import constants.CacheKeys;

import app.util.ImageLoader;

public class ScreenAdDialog extends DialogFragment {
    public OnAdClickListener adClickListener;

    public ScreenAdDialog() {
    }

    public static ScreenAdDialog newInstance(String url) {
        Bundle args = new Bundle();
        // A null URL is stored as an empty string, so onViewCreated always reads a non-null value
        // back from the bundle.
        args.putString(CacheKeys.KEY_ARGUMENT, url == null ? "" : url);
        ScreenAdDialog fragment = new ScreenAdDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog gets its content, which is why
        // this happens in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.app_dialog_screen_ad_layout, container, false);
        return view;
    }

    @Override
    public void onStart() {

        super.onStart();
        Window window = getDialog().getWindow();
        // The default dialog background is replaced by a transparent one, so only the inflated
        // layout is drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager()
                .getDefaultDisplay()
                .getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // With wrap-content on both axes, the window takes the size of the ad layout.
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        getDialog().setCanceledOnTouchOutside(false);
        // isBackKey returns true for the back key, which marks the event as consumed and keeps the
        // dialog open.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> isBackKey(dialog, keyCode, event));
    }

    private void onCancelClicked(View view) {
        dismiss();

    }

    private void onImageClicked(View view) {
        // With no listener set, a tap on the image does nothing, and the dialog is not dismissed
        // here either way.
        if(adClickListener != null){
            adClickListener.OnAdClick();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.mCancle).setOnClickListener(this::onCancelClicked);
        ImageView mImageView = view.findViewById(R.id.mImageView);
        // Loads the URL saved by newInstance into the image view with a square placeholder; 6 is
        // passed through as the last argument.
        ImageLoader.loadRoundedWithType(getActivity(),
                getArguments().getString(CacheKeys.KEY_ARGUMENT),
                mImageView,
                ImageLoader.PlaceholderType.SQUARE,
                6);
        mImageView.setOnClickListener(this::onImageClicked);


    }

    public void setOnAdClickListener(OnAdClickListener adClickListener) {
        this.adClickListener = adClickListener;
    }

    /**
     * Returns true only for KEYCODE_BACK and ignores the dialog and the event, so both the press
     * and the release of back are consumed.
     */
    public static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else
            return false; //默认返回 false
    }
    public interface OnAdClickListener {
        void OnAdClick();
    }
}
