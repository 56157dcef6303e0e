/*
 * Sets grid item offsets from each item's column, so that gaps add up evenly across a row.
 * includeEdge also adds spacing on the outer sides and above the first row. reverse swaps the left
 * and right formulas, gives position 0 no offsets and treats the first row as ending one position
 * later.
 */
package cmj.baselibrary.weight;

import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 支持反向的间隔实现
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public Paint dividerPaint;

    public int spanCount;
    public int spacing;
    public boolean includeEdge;
    public boolean reverse;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, boolean reverse) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.reverse = reverse;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Column comes from the raw adapter position, in reverse mode as well.
        int column = position % spanCount;

        if (reverse) {//反转
            if (position == 0) {
                return;
            }
        }

        if (includeEdge) {//包含边缘
            if (reverse) {
                outRect.right = spacing - column * spacing / spanCount;
                outRect.left = (column + 1) * spacing / spanCount;
                if (position < spanCount + 1) {//第一行
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                // With spanCount 3 and spacing 30, columns 0, 1, 2 get left 30, 20, 10 and right
                // 10, 20, 30. Each inner gap adds up to 30, and each outer edge gets 30.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                if (position < spanCount) {//第一行
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            }

        } else {//不包含边缘
            if (reverse) {
                outRect.right = column * spacing / spanCount;
                outRect.left = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount + 1) {//非第一行
                    outRect.top = spacing;
                }

            } else {
                // The same numbers without edges give left 0, 10, 20 and right 20, 10, 0, so the
                // inner gaps are 30 and the outer edges are 0.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {//非第一行
                    outRect.top = spacing;
                }
            }
        }
    }
}
