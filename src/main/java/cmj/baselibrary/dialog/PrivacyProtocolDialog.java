/*
 * Shows a centered, modal consent dialog for the privacy policy and user agreement, and only its
 * cancel and confirm buttons can close it. onStart sizes the window and blocks outside touches,
 * cancelling and the back key. onViewCreated builds the HTML consent text with two tappable links
 * and applies optional button colors from the arguments. Button clicks go to the listener when one
 * is set; otherwise they just dismiss.
 */
package cmj.baselibrary.dialog;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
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

import app.util.DensityUtil;
import app.util.ScreenSize;
import app.util.HtmlLinkUtils;

public class PrivacyProtocolDialog extends DialogFragment {

    /**
     * Bound in onViewCreated; cancelView and sureView are the left and right buttons that the
     * optional arguments recolor.
     */
    public TextView contentView, cancelView, sureView;
    public OnDialogClickListener listener;

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.base_dialog_privacy_protocol_layout, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        // Width is the screen width minus 100dp converted to pixels, leaving a margin on each
        // side.
        wl.width = ScreenSize.getScreenWidth() - DensityUtil.dp2px(getActivity(), 100.0F);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        // Together with the key listener below, this stops back, outside touches and cancel from
        // closing the dialog, so only the buttons end it.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener((dialog, keyCode, event) -> isBackKey(dialog, keyCode, event));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView = view.findViewById(R.id.mContent);
        cancelView = view.findViewById(R.id.mCancle);
        cancelView.setOnClickListener((v) -> PrivacyProtocolDialog.this.onCancelClicked(v));
        sureView = view.findViewById(R.id.mSure);
        sureView.setOnClickListener((v) -> PrivacyProtocolDialog.this.onSureClicked(v));
        // Consent text in HTML: two anchor tags pointing at custom-scheme URIs with different type
        // values, followed by numbered permission notes separated by double line breaks.
        StringBuilder builder = new StringBuilder()
                .append("请您充分阅读并理解<a href=\"")
                .append("xywb://app/agreement?type=10")
                .append("\">《隐私政策》</a>和<a href=\"")
                .append("xywb://app/agreement?type=11")
                .append("\">《用户协议》</a>，点击同意按钮代表您已知悉并同意前述协议及以下约定：<br><br>")
                .append("1.我们可能会申请存储空间权限，用于您保存图片、上传图片或视频等；<br><br>")
                .append("2.我们可能会申请相机权限，用于您发表信息或上传头像时拍摄照片；<br><br>")
                .append("3.我们可能会申请系统设备状态和识别码权限收集设备信息，用于为您推送新闻、确保服务的稳定性等；<br><br>")
                .append("4.我们可能会申请位置权限，用于为您优先推荐本地新闻、展示本地服务模块。<br><br>")
                .append("上述权限均不会默认或强制开启，我们会在相关的应用场景中向您申请。");
        contentView.setText(HtmlLinkUtils.linkifyHtml(view.getContext(), builder.toString(), false));
        // LinkMovementMethod makes the anchor spans respond to taps; highlight color 0 is fully
        // transparent, so a tapped link shows no selection highlight.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setHighlightColor(0);
        // Colors are optional, and the layout's colors stay when no arguments bundle is set.
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and there
        // is no newInstance, so callers set these keys themselves.
        if (getArguments() != null && getArguments().containsKey("leftColor")) {
            int leftColor = Color.parseColor(getArguments().getString("leftColor"));
            cancelView.setTextColor(leftColor);
        }
        if (getArguments() != null && getArguments().containsKey("rightColor")) {
            int rightColor = Color.parseColor(getArguments().getString("rightColor"));
            sureView.setTextColor(rightColor);
        }
    }

    /**
     * With a listener set the dialog stays open and the listener decides whether to dismiss.
     */
    private void onCancelClicked(View v) {
        if (listener != null) listener.OnDialogCancleClick();
        else dismiss();
    }

    private void onSureClicked(View v) {
        if (listener != null) listener.OnDialogSureClick();
        else dismiss();
    }

    /**
     * Returning true consumes every back-key event, both down and up; other keys return false and
     * get default handling.
     */
    public static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    public interface OnDialogClickListener {
        void OnDialogCancleClick();

        void OnDialogSureClick();
    }
}
