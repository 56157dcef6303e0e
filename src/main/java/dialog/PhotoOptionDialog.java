/*
 * Bottom sheet with camera, gallery, save and cancel rows; the first three pass their clicks to
 * the matching listener through onItemClick, and cancel dismisses. Listener fields are read at
 * click time, so they may be set after show. When a listener is set the dialog stays open until
 * the caller dismisses it; when none is set the row just dismisses.
 */
package dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 头像操作菜单（底部弹出）：拍照、从相册选择、保存图片、取消。点击时调用对应的监听（由调用方关闭）
 */
public class PhotoOptionDialog extends DialogFragment {

    private View.OnClickListener cameraListener;
    private View.OnClickListener galleryListener;
    private View.OnClickListener saveListener;

    public void setOnCameraClickListener(View.OnClickListener listener) {
        this.cameraListener = listener;
    }

    public void setOnGalleryClickListener(View.OnClickListener listener) {
        this.galleryListener = listener;
    }

    public void setOnSaveClickListener(View.OnClickListener listener) {
        this.saveListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout sheet = SheetViews.sheet(inflater.getContext());
        // addRow returns the row, so the click handler is attached inline; no row reference is
        // kept because nothing changes the rows afterwards.
        SheetViews.addRow(sheet, "拍照").setOnClickListener(v -> onItemClick(cameraListener, v));
        SheetViews.addRow(sheet, "从相册选择").setOnClickListener(v -> onItemClick(galleryListener, v));
        SheetViews.addRow(sheet, "保存图片").setOnClickListener(v -> onItemClick(saveListener, v));
        SheetViews.addCancelRow(sheet).setOnClickListener(v -> dismiss());
        return sheet;
    }

    private void onItemClick(View.OnClickListener listener, View view) {
        if (listener != null) {
            listener.onClick(view);
        } else {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // true pins the window to the bottom at full width with a transparent background, so the
        // sheet's background colour shows only in the gaps between rows.
        SheetViews.styleWindow(getDialog(), true);
    }
}
