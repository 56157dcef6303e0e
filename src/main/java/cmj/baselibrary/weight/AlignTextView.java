/*
 * AppCompatTextView that turns on inter-word justification in its constructor. The one- and
 * two-argument constructors chain to the three-argument one, so every inflation path sets it. The
 * LineBreaker constant requires API 29 or later.
 */
package cmj.baselibrary.weight;

import android.content.Context;
import android.graphics.text.LineBreaker;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 两端对齐的TextView
 */
public class AlignTextView extends AppCompatTextView {

    public AlignTextView(Context context) {
        this(context, null);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setJustificationMode(LineBreaker.JUSTIFICATION_MODE_INTER_WORD);
    }
}
