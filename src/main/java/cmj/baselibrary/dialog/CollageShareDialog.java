/*
 * Shows a bottom strip of share actions for one ShareData object. newInstance stores the data in
 * the arguments under "data", and onViewCreated reads it back and wires seven buttons whose
 * handlers each dismiss the dialog. The four platform buttons pick a SHARE_MEDIA by index from
 * shareMedias and share through a ShareHelper created on first use with the config and tag from
 * setShareInfo. The QR code button hands off to its listener, and the link button opens the share
 * URL in an external viewer.
 */
package cmj.baselibrary.dialog;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.util.ShareHelper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import app.util.ToastUtils;

//分享对话框：微信好友、微信朋友圈、QQ、新浪微博、二维码、浏览器打开链接
public class CollageShareDialog extends DialogFragment {
    public String shareTag;
    public OnClickQRCodeListener qrCodeListener;
    /**
     * Created lazily by the first platform click; a helper assigned here beforehand is used as is
     * and never receives shareConfig or shareTag.
     */
    public ShareHelper shareHelper;

    //分享的平台，微信，微信朋友圈，新浪微博，QQ，QQ空间
    public final SHARE_MEDIA[] shareMedias = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};

    public ShareHelper.ShareConfig shareConfig;

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Dismisses, then builds the helper if none exists. setShareInfo must run before the first
     * click, because a helper that already exists keeps the config it got then. Index 0 is WEIXIN.
     */
    private void onWeChatClick(ShareData data, View view) {
        dismiss();
        if (shareHelper == null) {
            shareHelper = new ShareHelper();
            shareHelper.setShareConfig(shareConfig,shareTag);
        }
        shareHelper.share(getActivity(), data,shareMedias[0]);
    }

    /**
     * Same flow as onWeChatClick with index 1, WEIXIN_CIRCLE; reordering shareMedias changes which
     * platform each button reaches.
     */
    private void onFriendClick(ShareData data, View view) {
        dismiss();
        if (shareHelper == null) {
            shareHelper = new ShareHelper();
            shareHelper.setShareConfig(shareConfig,shareTag);
        }
        shareHelper.share(getActivity(), data, shareMedias[1]);
    }

    /**
     * Uses index 3, QQ, not index 2, which is SINA.
     */
    private void onQQClick(ShareData data, View view) {
        dismiss();
        if (shareHelper == null) {
            shareHelper = new ShareHelper();
            shareHelper.setShareConfig(shareConfig,shareTag);
        }
        shareHelper.share(getActivity(), data, shareMedias[3]);
    }

    private void onSinaClick(ShareData data, View view) {
        dismiss();
        if (shareHelper == null) {
            shareHelper = new ShareHelper();
            shareHelper.setShareConfig(shareConfig,shareTag);
        }
        shareHelper.share(getActivity(), data, shareMedias[2]);
    }

    /**
     * Calls the listener before dismissing; with no listener set, the button only closes the
     * dialog.
     */
    private void onQRCodeClick(View view) {
        if (qrCodeListener != null)
            qrCodeListener.onClickQRCode();
        dismiss();
    }

    /**
     * Builds an ACTION_VIEW intent for the share URL, or for an empty URI when data is null. Any
     * exception from parsing or starting is caught and shown as a toast instead of crashing, for
     * example when no app can handle the URI.
     */
    private void onLinkClick(ShareData data, View view) {
        dismiss();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data != null ? data.getShareUrl() : ""));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("链接出错");
        }
    }

    /**
     * The ShareData travels in the arguments bundle, so it survives the fragment being recreated;
     * onViewCreated reads it back under the same "data" key.
     */
    public static CollageShareDialog newInstance(ShareData data) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        CollageShareDialog dialog = new CollageShareDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The title feature is turned off here, before any content view exists, because window
        // features can only be requested before content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.base_dialog_collage_share_layout, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        // Transparent background, bottom gravity, full width and wrapped height make the dialog
        // sit as a strip along the bottom edge.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read once here and captured by every click lambda, so each handler shares the same data
        // object.
        ShareData data = getArguments().getParcelable("data");
        view.findViewById(R.id.mCancle).setOnClickListener(view1 -> onCancelClick(view1));
        view.findViewById(R.id.mWeChat).setOnClickListener(view1 -> onWeChatClick(data, view1));
        view.findViewById(R.id.mFrend).setOnClickListener(view1 -> onFriendClick(data, view1));
        view.findViewById(R.id.mQQ).setOnClickListener(view1 -> onQQClick(data, view1));
        view.findViewById(R.id.mSina).setOnClickListener(view1 -> onSinaClick(data, view1));
        view.findViewById(R.id.mQRCode).setOnClickListener(view1 -> onQRCodeClick(view1));
        view.findViewById(R.id.mLink).setOnClickListener(view1 -> onLinkClick(data, view1));
    }


    /**
     * 二维码按钮监听器
     */
    public interface OnClickQRCodeListener {
        void onClickQRCode();
    }

    /**
     * 设置二维码按钮监听器
     */
    public void setOnQRCodeListener(OnClickQRCodeListener onQRCodeListener) {
        this.qrCodeListener = onQRCodeListener;
    }

    /**
     * 设置分享配置和分享标签
     */
    public void setShareInfo(ShareHelper.ShareConfig shareConfig, String shareTag) {
        this.shareTag = shareTag;
        this.shareConfig = shareConfig;
    }
}
