/*
 * Builds a fixed refresh header in code: a horizontal, centred row holding a 24dp spinning
 * progress indicator and a grey 14sp status label, with 16dp padding above and below.
 */
package cmj.baselibrary.weight.refreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新的头部：进度圈加“正在刷新...”
 */
public class RefreshHeaderView extends LinearLayout {

    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Sizes are converted from dp to pixels with the screen density and truncated to int. The
        // label's left margin is half the vertical padding, i.e. 8dp.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);

        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        addView(new ProgressBar(context), new LayoutParams(size, size));

        TextView textView = new TextView(context);
        textView.setText("正在刷新...");
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = padding / 2;
        addView(textView, lp);
    }
}
