/*
 * A FrameLayout that can be checked: its checked flag adds the platform checked state to the
 * drawable state, so background or foreground selectors can switch when setChecked or toggle flips
 * the flag.
 */
package cmj.baselibrary.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TagView extends FrameLayout implements Checkable {
    /**
     * The state behind isChecked; onCreateDrawableState only sees a change to it after
     * refreshDrawableState runs, which setChecked does.
     */
    public boolean checked;
    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    public TagView(@NonNull Context context) {
        super(context);
    }

    public TagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TagView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the first child, or null when the layout has no children.
     */
    public View getTagView() {
        return this.getChildAt(0);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // The extra slot holds the one entry that mergeDrawableStates may add.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean setChecked) {
        // The drawable state is rebuilt only when the value really changes.
        if (checked != setChecked) {
            checked = setChecked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
