/*
 * Builds a bottom action sheet with reply, report, delete and cancel rows, and each row's
 * visibility comes from a flag that can be set before or after the view exists. A setter stores
 * its flag and also applies it to the live row once onCreateView has created the rows.
 * onCreateView applies all four flags again, so values set before showing still take effect.
 * Clicks on reply, report and delete go through onItemClick, which passes the click to the
 * caller's listener or dismisses when none is set. onDestroyView clears the row references, so
 * later setter calls only update the flags.
 */
package dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * 评论、内容的操作菜单（底部弹出）：回复、举报、删除、取消。
 * 点击某项时调用对应的监听（由调用方关闭对话框），没有设置监听的项点击后只关闭对话框。
 * 默认显示回复和举报，不显示删除。
 */
public class ActionDialog extends DialogFragment {

    /**
     * Read at click time inside the row lambdas, so a listener set after show still works; when a
     * listener is set, closing the dialog is left to it.
     */
    private View.OnClickListener replyListener;
    private View.OnClickListener reportListener;
    private View.OnClickListener deleteListener;
    /**
     * 回复项是否显示
     */
    private boolean extraVisible = true;
    private boolean reportVisible = true;
    private boolean deleteVisible = false;
    private boolean showCancel = true;

    private TextView replyView;
    private TextView reportView;
    private TextView deleteView;
    private TextView cancelView;

    public void setOnReplyClickListener(View.OnClickListener listener) {
        this.replyListener = listener;
    }

    public void setOnReportClickListener(View.OnClickListener listener) {
        this.reportListener = listener;
    }

    public void setOnDeleteClickListener(View.OnClickListener listener) {
        this.deleteListener = listener;
    }

    /**
     * 是否显示回复项
     */
    public void setExtraVisible(boolean visible) {
        this.extraVisible = visible;
        // replyView is null until onCreateView runs and again after onDestroyView, and
        // SheetViews.setVisible ignores null, so a call before show only records the flag.
        SheetViews.setVisible(replyView, visible);
    }

    public void setReportVisible(boolean visible) {
        this.reportVisible = visible;
        SheetViews.setVisible(reportView, visible);
    }

    public void setDeleteVisible(boolean visible) {
        this.deleteVisible = visible;
        SheetViews.setVisible(deleteView, visible);
    }

    /**
     * 是否显示取消项
     */
    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
        SheetViews.setVisible(cancelView, showCancel);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout sheet = SheetViews.sheet(inflater.getContext());
        replyView = SheetViews.addRow(sheet, "回复");
        reportView = SheetViews.addRow(sheet, "举报");
        deleteView = SheetViews.addRow(sheet, "删除");
        cancelView = SheetViews.addCancelRow(sheet);
        // The lambdas read the listener fields when clicked rather than capturing their current
        // values.
        replyView.setOnClickListener(v -> onItemClick(replyListener, v));
        reportView.setOnClickListener(v -> onItemClick(reportListener, v));
        deleteView.setOnClickListener(v -> onItemClick(deleteListener, v));
        cancelView.setOnClickListener(v -> dismiss());
        // Applies flags that were set before the view existed, since the setters could not reach
        // the rows at that time.
        SheetViews.setVisible(replyView, extraVisible);
        SheetViews.setVisible(reportView, reportVisible);
        SheetViews.setVisible(deleteView, deleteVisible);
        SheetViews.setVisible(cancelView, showCancel);
        return sheet;
    }

    /**
     * Either delegates or dismisses, never both: with a listener set, the dialog stays open until
     * the caller dismisses it.
     */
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
        SheetViews.styleWindow(getDialog(), true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the rows keeps the setters from touching detached views, while the flags keep
        // the state for the next onCreateView.
        replyView = null;
        reportView = null;
        deleteView = null;
        cancelView = null;
    }
}
