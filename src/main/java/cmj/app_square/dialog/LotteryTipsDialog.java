/*
 * Base dialog fragment for lottery result prompts. onCreateView inflates one shared layout, and
 * onViewCreated fills its title and info text from the two subclass hooks and wires the close
 * button. onStart then styles the window and blocks cancelling. Subclasses only supply the two
 * strings.
 */
package cmj.app_square.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cmj.app_square.R;

/**
 * 摇奖结果提示Dialog：标题、说明和关闭按钮，居中显示，点击空白不关闭
 */
public abstract class LotteryTipsDialog extends DialogFragment {

    /** 标题 */
    protected abstract String title();

    /** 说明文字 */
    protected abstract String info();

    /**
     * requestWindowFeature must run before the dialog's content is set, which is why it happens
     * here rather than in onStart.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 去掉标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // attachToRoot is false because the fragment framework adds the returned view itself.
        return inflater.inflate(R.layout.square_dialog_lottery_tips, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 去背景，宽度铺满，居中
        Window dialogWindow = getDialog().getWindow();
        // A transparent background lets the layout's own shape show instead of the default dialog
        // frame.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // MATCH_PARENT width overrides the narrower default dialog width, while the height follows
        // the content.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The changed attributes only take effect once they are written back with setAttributes.
        dialogWindow.setAttributes(lp);

        // 取消点击空白关闭
        getDialog().setCancelable(false);
        // Together with the setCancelable call above, which also ignores the back key, this leaves
        // the close button as the user's way to dismiss the dialog.
        getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * title() and info() are called here, after the arguments are attached, so subclasses can read
     * getArguments inside them.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.square_dialog_lottery_title)).setText(title());
        ((TextView) view.findViewById(R.id.square_dialog_lottery_info)).setText(info());
        // dismiss removes the fragment as well as its dialog.
        view.findViewById(R.id.square_dialog_lottery_close).setOnClickListener(v -> dismiss());
    }
}
