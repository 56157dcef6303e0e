/*
 * Shows an inflated loading layout in an untitled dialog that a touch outside does not cancel;
 * onStart makes the window background transparent so only the layout's own background shows.
 */
package dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;

import cmj.baselibrary.R;

/**
 * 加载中对话框：居中显示进度圈和“加载中...”，点击外部不关闭
 */
public class LoadingDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only outside touches are blocked; the dialog can still be cancelled with the back key
        // unless the caller also sets setCancelable(false).
        getDialog().setCanceledOnTouchOutside(false);
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        return inflater.inflate(R.layout.base_dialog_loading_layout, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // 只显示布局自身的圆角背景
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
