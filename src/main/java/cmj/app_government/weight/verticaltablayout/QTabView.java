/*
 * A FrameLayout holding one centred TextView: setTitle applies a TabTitle's text, size and
 * colours, and setChecked switches text colour and background while remembering the state, so a
 * later setTitle keeps it. TabTitle is immutable and built through its Builder, whose defaults are
 * empty text, black selected colour, gray normal colour and 14 sp.
 */
package cmj.app_government.weight.verticaltablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A text tab: its title in the selected or the normal colour, on a white ground when selected.
 */
public class QTabView extends TabView {

    private final TextView titleView;
    private TabTitle title;
    private boolean checked;

    public QTabView(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        // 14 dp in pixels: top and bottom get the full value, left and right half; e.g. at density
        // 2.0 that is 28 px vertically and 14 px horizontally.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        titleView.setPadding(padding / 2, padding, padding / 2, padding);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public QTabView setTitle(TabTitle title) {
        this.title = title;
        titleView.setText(title.content);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, title.textSize);
        // Reapplies the stored state so the colours come from the new title; before any title is
        // set, setChecked changes only the background.
        setChecked(checked);
        return this;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (title != null) {
            titleView.setTextColor(checked ? title.selectedColor : title.normalColor);
        }
        // setBackgroundColor replaces whatever background was there, so unchecking leaves a
        // transparent tab even if a background resource had been set.
        setBackgroundColor(checked ? Color.WHITE : Color.TRANSPARENT);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * A tab's icon; the adapters give none.
     */
    public static class TabIcon {
    }

    /**
     * A tab's text, its selected and normal colours and its size in sp.
     */
    public static class TabTitle {
        public final String content;
        public final int selectedColor;
        public final int normalColor;
        public final int textSize;

        private TabTitle(Builder builder) {
            content = builder.content;
            selectedColor = builder.selectedColor;
            normalColor = builder.normalColor;
            textSize = builder.textSize;
        }

        public static class Builder {
            private String content = "";
            private int selectedColor = Color.BLACK;
            private int normalColor = Color.GRAY;
            private int textSize = 14;

            public Builder(Context context) {
            }

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            /**
             * The first argument is the checked colour, the second the unchecked one.
             */
            public Builder setTextColor(int selectedColor, int normalColor) {
                this.selectedColor = selectedColor;
                this.normalColor = normalColor;
                return this;
            }

            /**
             * The size is read as sp, since setTitle applies it with COMPLEX_UNIT_SP.
             */
            public Builder setTextSize(int textSize) {
                this.textSize = textSize;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }
}
