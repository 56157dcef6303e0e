/*
 * Shows a full-width, top-aligned prize dialog with a grade and prize name taken from its
 * arguments, plus close and share buttons. onCreateView reads the arguments, and it runs before
 * onViewCreated fills the texts. Share is handed to an optional listener.
 */
package cmj.app_square.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
 * 中奖Dialog
 */
public class LotteryResultGetDialog extends DialogFragment implements View.OnClickListener{

    // Dialog传递参数
    public static final String LOTTERY_RESULT_GETIT_GRADE = "LOTTERY_RESULT_GETIT_GRADE";
    /**
     * Bundle keys: the grade is read as an int and the name as a String.
     */
    public static final String LOTTERY_RESULT_GETIT_NAME = "LOTTERY_RESULT_GETIT_NAME";

    /** 分享监听器 */
    public OnShareListener shareListener;
    public View delView;
    public View shareView;

    /** 中奖的等级 */
    public int grade;
    /** 中奖的奖励 */
    public String name;

    public void setShareListener(OnShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void onClick(View view) {

        // Close dismisses the dialog; share only calls the listener when one is set and leaves the
        // dialog open.
        if (view.getId() == R.id.dialog_result_get_del){    // if 关闭对话框
            dismiss();
        }else if (view.getId() == R.id.dialog_result_get_share){    // if 前往分享
            if (shareListener != null) {
                shareListener.onShareClickListener();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 去掉标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 接收传递参数
        Bundle bundle = getArguments();
        // Without arguments or keys, grade falls back to -1 and name to an empty string, so the
        // title reads "-1等奖".
        grade = bundle != null ? bundle.getInt(LOTTERY_RESULT_GETIT_GRADE,-1) : -1;
        name = bundle != null ? bundle.getString(LOTTERY_RESULT_GETIT_NAME,"") : "";

        // 填充布局
        return inflater.inflate(R.layout.dialog_lottery_result,container,false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 去背景
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 适配屏幕
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Pins the dialog to the top of the screen at full width, with height following the
        // content.
        lp.gravity = Gravity.TOP;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        // 取消点击空白关闭
        getDialog().setCancelable(false);
        // With setCancelable(false) above, back and outside touches are both disabled, so the
        // close button is the only place the dialog's own code dismisses it.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        delView = view.findViewById(R.id.dialog_result_get_del);
        shareView = view.findViewById(R.id.dialog_result_get_share);

        TextView jiangText = view.findViewById(R.id.dialog_result_get_jiang);
        TextView infoText = view.findViewById(R.id.dialog_result_get_info);

        // Grade 1 renders as "1等奖".
        jiangText.setText(grade+"等奖");
        infoText.setText(name);

        delView.setOnClickListener(this);
        shareView.setOnClickListener(this);
    }

    /**
     * Implemented by the host to react to the share button.
     */
    public interface OnShareListener {

        /** 点击分享按钮时回调 */
        void onShareClickListener();
    }
}
