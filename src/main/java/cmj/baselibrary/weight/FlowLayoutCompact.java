/*
 * A ViewGroup that places visible children left to right and wraps to a new line when the next
 * child's margin box would pass the content width. onMeasure measures each child and adds up line
 * heights, using the widest line for wrap_content. onLayout repeats the same line breaks from the
 * measured sizes into per-line lists, then places the lines from top to bottom, aligned by
 * gravity. singleLine limits the height to the tallest child and places only the first line.
 * TagAdapter holds the tag data, the selected positions and a single change callback.
 */
package cmj.baselibrary.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cmj.baselibrary.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 流式布局
 */
public class FlowLayoutCompact extends ViewGroup {

    /**
     * Three parallel lists indexed by line number, rebuilt from scratch on every onLayout.
     */
    public List<List<View>> lineViews = new ArrayList<>();
    public List<Integer> lineHeights = new ArrayList<>();
    public List<Integer> lineWidths = new ArrayList<>();

    /**
     * Working list for the line being filled; at a break it is replaced rather than cleared,
     * because the old list object now lives in lineViews.
     */
    public List<View> currentLine = new ArrayList<>();

    public static final int GRAVITY_NONE = -1;
    public static final int GRAVITY_CENTER = 0;
    public static final int GRAVITY_RIGHT = 1;

    /**
     * 流式布局中子布局的对齐方式
     */
    public int gravity;


    public FlowLayoutCompact(Context context) {
        this(context, null);
    }

    public FlowLayoutCompact(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayoutCompact(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.base_FlowLayout);
        gravity = ta.getInt(R.styleable.base_FlowLayout_base_gravity, GRAVITY_NONE);
        ta.recycle();
    }

    /**
     * Margin params are required because onMeasure and onLayout cast every child's params to
     * MarginLayoutParams.
     */
    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {

        return new MarginLayoutParams(getContext(), attrs);
    }

    public boolean singleLine;

    /**
     * Does not request a layout itself; the new value applies on the next measure and layout pass.
     */
    public void setIsSingleLine(boolean isSingleLine) {

        this.singleLine = isSingleLine;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        lineViews.clear();
        lineHeights.clear();
        lineWidths.clear();
        //每一行的view集合
        currentLine.clear();


        int width = getWidth();
        int childCount = getChildCount();

        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View aChild = getChildAt(i);
            if (aChild.getVisibility() == GONE) { continue; }
            MarginLayoutParams lp = (MarginLayoutParams) aChild.getLayoutParams();
            int aViewWidth = aChild.getMeasuredWidth();
            int aViewHeight = aChild.getMeasuredHeight();

            //某个子布局宽度+当前已测量的宽度+左右margin > 父布局width - paddingleft -paddingright
            if (aViewWidth + lineWidth + lp.leftMargin + lp.rightMargin
                > width - getPaddingLeft() - getPaddingRight()) {
                lineHeights.add(lineHeight);
                lineViews.add(currentLine);
                lineWidths.add(lineWidth);
                //超出后会重置高度为子布局的高度
                lineHeight = lp.topMargin + aViewHeight + lp.bottomMargin;
                lineWidth = 0;
                currentLine = new ArrayList<>();
            }
            //没有超出父布局范围，正常累加
            lineWidth = lineWidth + aViewWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, aViewHeight + lp.topMargin + lp.bottomMargin);
            currentLine.add(aChild);
        }
        //会剩余一行
        lineHeights.add(lineHeight);
        lineWidths.add(lineWidth);
        lineViews.add(currentLine);

        //处理布局,ViewGroup开始位置
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int currentLineWidth;


        int lineNum = singleLine ? 1 : lineViews.size();
        for (int i = 0; i < lineNum; i++) {
            currentLine = lineViews.get(i);
            //当前行的高度
            lineHeight = lineHeights.get(i);
            currentLineWidth = lineWidths.get(i);
            switch (gravity) {
                case GRAVITY_CENTER:
                    left = (width - getPaddingLeft() - getPaddingRight() - currentLineWidth) / 2 + getPaddingLeft();
                    break;
                case GRAVITY_RIGHT:
                    left = width - currentLineWidth - getPaddingRight();
                    break;
                case GRAVITY_NONE:
                    left = getPaddingLeft();
                    break;
                default:
                    break;
            }
            for (int it = 0; it < currentLine.size(); it++) {
                View aChild = currentLine.get(it);
                if (aChild.getVisibility() == GONE) { continue; }
                MarginLayoutParams lp = (MarginLayoutParams) aChild.getLayoutParams();

                // The child sits inside its margins, and left then moves past the child's whole
                // margin box.
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + aChild.getMeasuredWidth();
                int bc = tc + aChild.getMeasuredHeight();

                aChild.layout(lc, tc, rc, bc);
                left += aChild.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // Each line is as tall as its tallest child including vertical margins.
            top += lineHeight;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        //wrap_content
        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int maxChildHeight = 0;
        MarginLayoutParams lp;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View aChild = getChildAt(i);

            if (aChild.getVisibility() == GONE) {
                // If the last child is GONE, the check after measuring never runs, so the pending
                // line is added here instead.
                if (i == childCount - 1) { //最后一个,则将当前记录的最大宽度和当前lineWidth做比较
                    width = Math.max(lineWidth, width);
                    //强制处理
                    height += lineHeight;
                }
                continue;
            }

            // Children are measured against this view's own specs; measureChild subtracts this
            // view's padding.
            measureChild(aChild, widthMeasureSpec, heightMeasureSpec);

            lp = (MarginLayoutParams) aChild.getLayoutParams();
            //子View占据的宽高
            int childWidth = aChild.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = aChild.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            //如果加入当前childView,超出最大宽度，则得到目前最大宽度给width，累加height
            if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                width = Math.max(width, lineWidth);
                lineWidth = childWidth; //重置行宽度
                height += lineHeight;
                lineHeight = childHeight;
            } else {//否则累加
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }

            // Adds the final line, which no break has added yet.
            if (i == childCount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }

            // With singleLine, the height is the tallest visible child's height and replaces the
            // accumulated sum.
            if (singleLine) {
                // Replaces the running total with the tallest visible child so far, whatever lines
                // were added above.
                maxChildHeight = Math.max(maxChildHeight, childHeight);
                height = maxChildHeight;
            }
        }
        // EXACTLY uses the spec size; any other mode uses content plus padding, without clamping
        // to the spec size.
        setMeasuredDimension(
            (mode == MeasureSpec.EXACTLY) ? sizeWidth : width + getPaddingLeft() + getPaddingRight(),
            (modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height + getPaddingTop() + getPaddingBottom()));
    }

    /**
     * Holds a list of tags, a set of selected positions and one change listener; subclasses
     * provide a view for each position.
     */
    public static abstract class TagAdapter<T> {
        public List<T> tags;
        public HashSet<Integer> selectedPositions = new HashSet<>();
        public Context context;
        public OnDataChangedListener dataChangedListener;

        public interface OnDataChangedListener {
            void onChanged();
        }

        public void setOnDataChangedListener(OnDataChangedListener listener) {
            dataChangedListener = listener;
        }

        public TagAdapter(Context context) {
            this.context = context;
            tags = new ArrayList<>();
        }

        /**
         * Copies the list, so later changes to the caller's list do not reach the adapter; null
         * becomes an empty list.
         */
        public TagAdapter(List<T> tags, Context context) {
            if (null != tags) {
                this.tags = new ArrayList<>(tags);
            } else {
                this.tags = new ArrayList<>();
            }
            this.context = context;
        }

        public int getCount() {
            return tags == null ? 0 : tags.size();
        }

        public T getItem(int position) {
            return tags.get(position);
        }

        public abstract View getView(TagFlowLayoutCompact parent, int position, T t);

        @Deprecated
        public void setSelectedList(Set<Integer> list) {
            selectedPositions.clear();
            if (null != list) {
                selectedPositions.addAll(list);
            }
            notifyDataChanged();
        }

        @Deprecated
        public HashSet<Integer> getSelectedList() {
            return selectedPositions;
        }

        /**
         * 如果设置该方法，前面的设置的selectedlist无效
         */
        @Deprecated
        public void setSelectedPositions(int... selectedPositions) {
            // Duplicate positions collapse in the set, and the result replaces any earlier
            // selection.
            Set<Integer> set = new HashSet<>();
            for (int a : selectedPositions) {
                set.add(a);
            }
            setSelectedList(set);
        }

        public List<T> getDataList() {
            return tags;
        }

        /**
         * By default no item can be selected; subclasses override this to allow it.
         */
        public boolean isSelectable(int position, T item) {
            return false;
        }

        /**
         * Replaces the contents in place and ignores null; it does not notify, so callers must
         * call notifyDataChanged.
         */
        public void setData(List<T> tags) {
            if (null != tags) {
                this.tags.clear();
                this.tags.addAll(tags);
            }
        }

        public void notifyDataChanged() {
            if (null != dataChangedListener) {
                dataChangedListener.onChanged();
            }
        }

        public void onSelected(int position, View view) {
        }

        public void onUnselected(int position, View view) {
        }
    }
}
