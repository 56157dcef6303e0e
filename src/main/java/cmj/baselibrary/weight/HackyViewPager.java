/*
 * ViewPager whose onInterceptTouchEvent delegates to the base class. If the base class throws
 * IllegalArgumentException, it prints the stack trace and returns false, so the gesture stays with
 * the pager's children instead of crashing the touch dispatch.
 */
package cmj.baselibrary.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 放缩图片用的ViewPager：多点触摸时ViewPager可能抛出IllegalArgumentException（pointerIndex out of range），
 * 这里吞掉该异常，不拦截这次事件
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }
}
