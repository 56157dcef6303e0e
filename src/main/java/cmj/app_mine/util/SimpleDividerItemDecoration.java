package cmj.app_mine.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;

/**
 * Reserves dividerHeight pixels below every item and draws the divider drawable into that gap,
 * across the list's width minus its left and right padding.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    public Drawable  divider;
    public int  dividerHeight ;


    public SimpleDividerItemDecoration(Context context,int height) {
        divider=ContextCompat.getDrawable(context, R.drawable.line_divider);
        //设置分割线的高度
        this.dividerHeight =height;
    }
    /**
     * A null divider falls back to line_divider, so divider is set whichever constructor is used.
     */
    public SimpleDividerItemDecoration(Context context,Drawable divider,int height){
        if(divider==null) {
            this.divider=ContextCompat.getDrawable(context,R.drawable.line_divider);
        }else {
            this.divider=divider;
        }
        this.dividerHeight=height;
    }

    /**
     * 第一步 我们要在itemview的底部画一条线，所以我们要撑大每一个itemview的底部 getItemOffsets（）
     * @param outRect 为每一个itemview的矩形
     * @param view  itemview
     * @param parent recycleview
     * @param state recycleview 的状态 我们一般不会用到这个参数
     */

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The set call below overwrites all four sides, so only the bottom gap remains.
        super.getItemOffsets(outRect, view, parent, state);
        //表示为 itemview 的 bottom 区域撑出了我们的高度
        outRect.set(0, 0, 0, dividerHeight);
    }

    /**
     * 第二步 现在我们被撑大的区域是没有内容的，现在要为其在绘制，表示我们要画一条分割线
     * @param c  canvers画布
     * @param parent recycleview
     * @param state recycleview状态 这个参数也很少用到
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        //recycleview 的左边起点
        final int left = parent.getPaddingLeft();
        //recycleview 画线的右边终点
        final int right=parent.getWidth()-parent.getPaddingRight();

        final int childCount=parent.getChildCount();
        /**
         * 要绘制一条线，就要有一个Rect
         * 现在我们要在每一个 itemview 的底部画一条线，所以 rect 的 top 是每一个itemview的 bottom 加上下外边距的值
         *                                                bottom 就是 top 移动一个 divider 的 height
         *                                                left 是 recycleview 的左内边距，right 是 recycleview 的宽度减去右内边距
         *  计算出 rect 后，我们就要画这个 divider
         */

    for(int i=0;i<childCount;i++){
        // Only attached children get a line. Because this is onDrawOver, the line paints above any
        // item content that reaches into the gap.
        final  View child=parent.getChildAt(i);
        //获取child(itemview)的参数，包括外边距
        final RecyclerView.LayoutParams params=(RecyclerView.LayoutParams)child.getLayoutParams();
        // The gap reserved in getItemOffsets starts below the bottom margin. For example, with a
        // child bottom of 100, a margin of 8 and a height of 2, the line covers y 108 to 110.
        final int top=child.getBottom()+params.bottomMargin;
        final int bottom=top+dividerHeight;
        //直接设置这个divider的bounds
        divider.setBounds(left,top,right,bottom);
        //让divider画在画布上
        divider.draw(c);


        }




    }
}
