/*
 * Reserves a strip of dividerHeight pixels below each RecyclerView item and paints a drawable into
 * that strip. getItemOffsets makes the room during layout, and onDrawOver later draws the divider
 * there on top of the items, so both rely on the same dividerHeight. The drawable comes from the
 * caller, or else from the app's line_divider resource.
 */
package cmj.app_government.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_government.R;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    public Drawable divider;
    public int dividerHeight;//分割线高度

    public SimpleDividerItemDecoration(Context context, int dividerHeight) {
        divider = ContextCompat.getDrawable(context,R.drawable.line_divider);
        this.dividerHeight = dividerHeight;
    }
    /**
     * A null divider falls back to the same line_divider resource that the two-argument
     * constructor uses.
     */
    public SimpleDividerItemDecoration(Context context, Drawable divider, int dividerHeight) {
        if (divider == null) {
            this.divider = ContextCompat.getDrawable(context,R.drawable.line_divider);
        } else {
            this.divider = divider;
        }
        this.dividerHeight = dividerHeight;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Replaces whatever super set: no space on the left, top or right, and dividerHeight below
        // every item, including the last one.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int dividerLeft = parent.getPaddingLeft();
        int dividerRight = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a 1080-wide list with 16 padding on each side gets a divider from x 16 to
            // 1064, and a child ending at 200 with bottomMargin 8 and dividerHeight 2 gets one
            // from y 208 to 210.
            int dividerTop = child.getBottom() + params.bottomMargin;
            int dividerBottom = dividerTop + dividerHeight;

            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
            divider.draw(c);
        }
    }
}
