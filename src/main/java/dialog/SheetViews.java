/*
 * Builds the shared views for this package's dialogs in code. It provides a vertical sheet whose
 * rows are separated by gaps that show the sheet's background, a rounded centred box with message
 * lines and a two-button row, and window styling. Dialogs create the container, add children in
 * order, then call styleWindow from onStart once the window exists. setVisible accepts null, so
 * callers can apply flags before or after their views exist.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 本包中对话框共用的界面：底部选项列表、居中的提示框
 */
final class SheetViews {

    static final int TEXT_COLOR = Color.parseColor("#333333");
    static final int DIVIDER_COLOR = Color.parseColor("#EEEEEE");

    private SheetViews() {
    }

    /**
     * Converts dp to pixels for the context's screen density and truncates, e.g. 50 dp at density
     * 2.75 is 137.5, stored as 137.
     */
    static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * 底部选项列表的容器（白色背景，竖直排列）
     */
    static LinearLayout sheet(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 各行之间露出的背景就是分割线
        layout.setBackgroundColor(DIVIDER_COLOR);
        return layout;
    }

    /**
     * 添加一行选项（上方有分割线，第一行除外），返回这一行
     */
    static TextView addRow(LinearLayout sheet, String text) {
        Context context = sheet.getContext();
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(TEXT_COLOR);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setGravity(Gravity.CENTER);
        row.setClickable(true);
        row.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 50));
        // The 1 px top margin on every row except the first lets one pixel of the sheet's
        // background through as a divider; the first row has none, so no line appears above it.
        if (sheet.getChildCount() > 0) {
            lp.topMargin = 1;
        }
        sheet.addView(row, lp);
        return row;
    }

    /**
     * 在列表底部加“取消”行（与上面的选项隔开）
     */
    static TextView addCancelRow(LinearLayout sheet) {
        TextView row = addRow(sheet, "取消");
        ((LinearLayout.LayoutParams) row.getLayoutParams()).topMargin = dp(sheet.getContext(), 6);
        return row;
    }

    /**
     * 居中的圆角白色提示框
     */
    static LinearLayout box(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 8));
        layout.setBackground(background);
        int padding = dp(context, 20);
        // Bottom padding is only 8 dp because the 44 dp button row below the messages already
        // provides space.
        layout.setPadding(padding, padding, padding, dp(context, 8));
        // Keeps the box at least 270 dp wide, because a centred window wraps its content.
        layout.setMinimumWidth(dp(context, 270));
        return layout;
    }

    /**
     * 提示框中的一段文字
     */
    static TextView addMessage(LinearLayout box, String text, float sizeSp) {
        TextView textView = new TextView(box.getContext());
        textView.setText(text);
        textView.setTextColor(TEXT_COLOR);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each message leaves a 12 dp gap below it, separating it from the next message or from
        // the button row.
        lp.bottomMargin = dp(box.getContext(), 12);
        box.addView(textView, lp);
        return textView;
    }

    /**
     * 提示框底部的一排按钮（左“取消”右确认），返回两个按钮
     */
    static TextView[] addButtons(LinearLayout box, String cancelText, String confirmText) {
        Context context = box.getContext();
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button(context, cancelText, Color.parseColor("#999999"));
        TextView confirm = button(context, confirmText, Color.parseColor("#E60012"));
        // Width 0 with weight 1 splits the row evenly; if one button is set to GONE, the other
        // takes the whole row.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, dp(context, 44), 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, dp(context, 44), 1));
        box.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Index 0 is the cancel-side button and index 1 the confirm button, and every caller
        // relies on this order.
        return new TextView[]{cancel, confirm};
    }

    private static TextView button(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setClickable(true);
        return button;
    }

    /**
     * 窗口透明背景；bottom为true时贴底全宽，否则居中
     */
    static void styleWindow(Dialog dialog, boolean bottom) {
        // Returns without doing anything if called before the dialog or its window exists.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        // Transparent so the default window background does not frame the rounded box corners or
        // the sheet edges.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = bottom ? Gravity.BOTTOM : Gravity.CENTER;
        params.width = bottom ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The attributes are written back through setAttributes so the change applies to the shown
        // window.
        window.setAttributes(params);
    }

    static void setVisible(View view, boolean visible) {
        if (view != null) {
            // GONE rather than INVISIBLE, so a hidden row or button takes no space and leaves no
            // extra gap in the sheet.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
