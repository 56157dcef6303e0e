/*
 * Centred box with a caption and a 220 dp square image loaded from the URL given to newInstance; a
 * tap anywhere on the box dismisses it. The URL is kept in the fragment arguments, so it survives
 * recreation.
 */
package dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.util.ImageLoader;

/**
 * 下载二维码（图片地址）的大图，点击关闭
 */
public class QrShareDialog extends DialogFragment {

    private static final String KEY_QRCODE = "qrcode";

    public static QrShareDialog newInstance(String qrcodeUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_QRCODE, qrcodeUrl);
        QrShareDialog dialog = new QrShareDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = SheetViews.box(inflater.getContext());
        SheetViews.addMessage(box, "扫描二维码下载客户端", 16);
        ImageView imageView = new ImageView(inflater.getContext());
        // dp converts to pixels for the screen density, e.g. 220 dp becomes 660 px at density 3.0.
        int size = SheetViews.dp(inflater.getContext(), 220);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.bottomMargin = SheetViews.dp(inflater.getContext(), 12);
        box.addView(imageView, lp);
        // Arguments are null only when the dialog was not made by newInstance, and then null is
        // passed as the URL.
        ImageLoader.loadWithType(inflater.getContext(), getArguments() == null ? null : getArguments().getString(KEY_QRCODE),
                imageView, ImageLoader.PlaceholderType.SQUARE);
        // Set on the box, so taps on the caption or the image also close the dialog; neither child
        // has a click listener that would consume them.
        box.setOnClickListener(v -> dismiss());
        return box;
    }

    @Override
    public void onStart() {
        super.onStart();
        SheetViews.styleWindow(getDialog(), false);
    }
}
