/*
 * Draws group headers for a RecyclerView without adding them as items. getItemOffsets reserves
 * space above each group's first item, onDraw paints the header into that space, and onDrawOver
 * paints the current group's header at the top and records its bounds. The touch listener added in
 * the constructor reads those bounds, so taps register only after an onDrawOver pass. Header views
 * are inflated once per layout id, then rebound, remeasured and relaid out on every use, so one
 * cached view serves many groups.
 */
package cmj.baselibrary.weight;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 分组吸顶头部：每组第一项（isTeamFirst）上方留出并绘制组头，列表顶部绘制当前组的组头（吸顶），
 * 组的最后一项（isTeamLast）滑出时把吸顶的组头顶上去。点击吸顶组头回调onStickHeadViewClick。
 */
public class HeaderStickDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeaderInterface listener;
    /**
     * 按布局缓存的组头View
     */
    private final SparseArray<View> headerViews = new SparseArray<>();
    /**
     * 最近一次绘制的吸顶组头的区域
     */
    private final Rect stickyBounds = new Rect();

    /**
     * Registers only the touch listener; the decoration must still be added with addItemDecoration
     * before anything draws.
     */
    public HeaderStickDecoration(RecyclerView recyclerView, @NonNull StickyHeaderInterface listener) {
        this.listener = listener;
        // With onDown left false, the detector reports true only on the up event of a single tap.
        final GestureDetector detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (stickyBounds.isEmpty() || !stickyBounds.contains((int) e.getX(), (int) e.getY())) {
                    return false;
                }
                // Returning true makes RecyclerView send the rest of the gesture to this listener,
                // so the item under the header does not also get the tap.
                if (detector.onTouchEvent(e)) {
                    HeaderStickDecoration.this.listener.onStickHeadViewClick();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 取得绑定了数据并测量、布局好的组头
     */
    private View getHeaderView(RecyclerView parent, int headerPosition) {
        // A cached view is shared by every group using the same layout id, so bindHeaderData must
        // set all of its fields each time.
        int layoutId = listener.getHeaderLayout(headerPosition);
        View header = headerViews.get(layoutId);
        if (header == null) {
            header = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            headerViews.put(layoutId, header);
        }
        listener.bindHeaderData(header, headerPosition);
        // A fixed positive height is used exactly. MATCH_PARENT and WRAP_CONTENT fall to
        // UNSPECIFIED, so the header takes its content height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int heightSpec;
        if (lp != null && lp.height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        header.measure(widthSpec, heightSpec);
        // The header is laid out at the origin; drawHeader places it by translating the canvas.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A zero width means the list has not been measured yet, so no header is measured and no
        // gap is reserved on that pass.
        if (position == RecyclerView.NO_POSITION || parent.getWidth() == 0) {
            return;
        }
        if (listener.isTeamFirst(position)) {
            // For example, a 40px header pushes the group's first item down by 40px, leaving the
            // gap that onDraw fills.
            outRect.top = getHeaderView(parent, listener.getHeaderPositionForItem(position)).getMeasuredHeight();
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !listener.isTeamFirst(position)) {
                continue;
            }
            View header = getHeaderView(parent, listener.getHeaderPositionForItem(position));
            drawHeader(c, header, parent.getPaddingLeft(), child.getTop() - header.getMeasuredHeight());
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Cleared first so that a pass drawing no sticky header also disables tap handling.
        stickyBounds.setEmpty();
        if (parent.getChildCount() == 0) {
            return;
        }
        View topChild = parent.getChildAt(0);
        int topPosition = parent.getChildAdapterPosition(topChild);
        if (topPosition == RecyclerView.NO_POSITION || listener.isHeader(topPosition)) {
            return;
        }
        View header = getHeaderView(parent, listener.getHeaderPositionForItem(topPosition));
        int headerHeight = header.getMeasuredHeight();
        int top = parent.getPaddingTop();
        // 当前组的最后一项滑出时，组头跟着它向上移
        if (listener.isTeamLast(topPosition) && topChild.getBottom() < top + headerHeight) {
            // For example, with a 100px header, no top padding and the last item's bottom at 60,
            // top becomes -40; the header slides out in step with the item.
            top = topChild.getBottom() - headerHeight;
        }
        drawHeader(c, header, parent.getPaddingLeft(), top);
        // The bounds match exactly where the header was drawn, in RecyclerView coordinates, which
        // is what the touch listener tests.
        stickyBounds.set(parent.getPaddingLeft(), top, parent.getPaddingLeft() + header.getMeasuredWidth(), top + headerHeight);
    }

    private void drawHeader(Canvas c, View header, int left, int top) {
        // save and restore keep the translation from affecting later drawing on the same canvas.
        c.save();
        c.translate(left, top);
        header.draw(c);
        c.restore();
    }

    /**
     * 分组吸顶的数据接口
     */
    public interface StickyHeaderInterface {

        /**
         * 该项本身是否为头部（是则不绘制吸顶组头）
         */
        boolean isHeader(int itemPosition);

        /**
         * 该项所属组头的位置
         */
        int getHeaderPositionForItem(int itemPosition);

        /**
         * 组头的布局
         */
        int getHeaderLayout(int headerPosition);

        /**
         * 该项是否为组内第一项
         */
        boolean isTeamFirst(int itemPosition);

        /**
         * 该项是否为组内最后一项
         */
        boolean isTeamLast(int itemPosition);

        /**
         * 给组头绑定数据
         */
        void bindHeaderData(View header, int headerPosition);

        /**
         * 吸顶组头被点击
         */
        void onStickHeadViewClick();
    }
}
