/*
 * Shows a bottom sheet that shares one ShareData item. newInstance puts the data in the arguments
 * bundle, and onViewCreated reads it back and binds every button. Each share button dismisses the
 * sheet and passes the data and its platform to a ShareHelper that is created on the first click.
 * The config and tag from setShareInfo are copied into that helper only when it is created, so
 * later calls do not reach an existing helper. The link button opens the data's share URL in
 * whatever app handles ACTION_VIEW.
 */
package share;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import cmj.baselibrary.R;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.util.ShareHelper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import app.util.ToastUtils;

/**
 * 分享对话框（底部弹出）：微信好友、微信朋友圈、QQ、QQ空间、新浪微博、浏览器打开链接
 */
public class ShareDialog extends DialogFragment {

    /**
     * Public so a caller can supply its own helper. When this field is non-null, share uses it as
     * it is, and shareConfig and shareTag are never applied to it.
     */
    public ShareHelper shareHelper;
    public ShareHelper.ShareConfig shareConfig;
    public String shareTag;

    /**
     * 分享内容放在参数"data"中
     */
    public static ShareDialog newInstance(ShareData data) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        ShareDialog dialog = new ShareDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * 设置分享配置和分享标签（在第一次分享前设置才有效）
     */
    public void setShareInfo(ShareHelper.ShareConfig shareConfig, String shareTag) {
        this.shareConfig = shareConfig;
        this.shareTag = shareTag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be dropped before the dialog's content is set, and DialogFragment
        // sets that content after this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.base_dialog_share_layout, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = window.getAttributes();
        // 底部全宽显示，高度跟随布局
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // data is null when no arguments were set. share passes that null on unchanged, and
        // openLink falls back to an empty URI.
        ShareData data = getArguments() == null ? null : getArguments().getParcelable("data");
        view.findViewById(R.id.mShareWeChat).setOnClickListener(v -> share(data, SHARE_MEDIA.WEIXIN));
        view.findViewById(R.id.mShareWeChatCircle).setOnClickListener(v -> share(data, SHARE_MEDIA.WEIXIN_CIRCLE));
        view.findViewById(R.id.mShareQQ).setOnClickListener(v -> share(data, SHARE_MEDIA.QQ));
        view.findViewById(R.id.mShareQZone).setOnClickListener(v -> share(data, SHARE_MEDIA.QZONE));
        view.findViewById(R.id.mShareSina).setOnClickListener(v -> share(data, SHARE_MEDIA.SINA));
        view.findViewById(R.id.mShareLink).setOnClickListener(v -> openLink(data));
        view.findViewById(R.id.mShareCancel).setOnClickListener(v -> dismiss());
    }

    private void share(ShareData data, SHARE_MEDIA media) {
        // The sheet is dismissed before sharing starts, so it does not stay open behind the share
        // flow.
        dismiss();
        if (shareHelper == null) {
            shareHelper = new ShareHelper();
            shareHelper.setShareConfig(shareConfig, shareTag);
        }
        shareHelper.share(getActivity(), data, media);
    }

    private void openLink(ShareData data) {
        dismiss();
        try {
            // With null data the URI is empty. Any failure to start an activity, such as no app
            // handling the URI, is caught and shown as a short toast.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data != null ? data.getShareUrl() : ""));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("链接出错");
        }
    }
}
