/*
 * Turns each item into a rounded, single-line TextView tag, choosing the label by the item's
 * runtime type.
 */
package tag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cmj.baselibrary.data.result.GetReportSearchHotWordResult;
import cmj.baselibrary.data.result.GetSearchHotWordResult;
import cmj.baselibrary.weight.FlowLayoutCompact;
import cmj.baselibrary.weight.TagFlowLayoutCompact;

/**
 * 搜索页的热词标签。数据是新闻热词（显示 getName）或报料热词（显示 getSearchkey），用 setData 设置。
 */
public class HotWordTagAdapter<T> extends FlowLayoutCompact.TagAdapter<T> {

    public HotWordTagAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(TagFlowLayoutCompact parent, int position, T t) {
        // A new TextView is built on every call, and none is reused.
        TextView textView = new TextView(context);
        textView.setText(hotWord(t));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setSingleLine(true);
        // Single-line mode keeps a long word on one row, and the ellipsis cuts off its end.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        int horizontal = dp(12);
        int vertical = dp(5);
        textView.setPadding(horizontal, vertical, horizontal, vertical);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F2F2F2"));
        background.setCornerRadius(dp(14));
        textView.setBackground(background);
        return textView;
    }

    /**
     * Checks the two known result types in turn. Any other object falls back to toString, and null
     * gives an empty label.
     */
    private static String hotWord(Object item) {
        if (item instanceof GetSearchHotWordResult) {
            return ((GetSearchHotWordResult) item).getName();
        }
        if (item instanceof GetReportSearchHotWordResult) {
            return ((GetReportSearchHotWordResult) item).getSearchkey();
        }
        return item == null ? "" : item.toString();
    }

    /**
     * Rounds down. For example, 5 dp at density 2.75 is 13.75 and becomes 13 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
