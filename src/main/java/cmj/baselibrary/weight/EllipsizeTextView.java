/*
 * A text view that switches between a caller-chosen line cap and a 100-line limit, and shows or
 * hides another view depending on whether the text runs past a given number of lines.
 */
package cmj.baselibrary.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class EllipsizeTextView extends AppCompatTextView {

    public boolean expanded;

    public boolean isExpanded() {
        return expanded;
    }

    public EllipsizeTextView(Context context) {
        super(context);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Waits 500 ms so the text has been laid out. Fewer lines than the limit hides the view, and
     * more lines shows it. Exactly the limit shows it only if the last line is ellipsized
     * (ellipsis start > 0). If there is no layout yet, the NullPointerException is caught and
     * visibility stays as it was.
     */
    public void updateViewVisibility(final int lines, final View view) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getLayout().getLineCount() < lines) {
                        view.setVisibility(GONE);
                    } else if (getLayout().getLineCount() == lines) {

                        int start = getLayout().getEllipsisStart(lines - 1);

                        if (start > 0) {
                            view.setVisibility(VISIBLE);
                        } else {
                            view.setVisibility(GONE);
                        }
                    } else {
                        view.setVisibility(VISIBLE);
                    }
                } catch (NullPointerException exception) {
                    exception.printStackTrace();
                }
            }
        }, 500);
    }

    public void expand() {
        expanded = true;
        // 100 lines serves as the expanded limit; longer text is still cut off.
        setMaxLines(100);
        requestLayout();
    }

    public void collapse(int line) {
        expanded = false;
        setMaxLines(line);
        requestLayout();
    }
}
