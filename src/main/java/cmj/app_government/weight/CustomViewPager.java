/*
 * ViewPager whose swipe paging can be switched off at runtime. While scanScroll is false, both
 * touch hooks return false, so the pager neither intercepts nor handles drags, and its children
 * still receive the touches.
 */
package cmj.app_government.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean scanScroll = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The && short-circuits, so the superclass is not consulted at all while paging is
        // disabled.
        return scanScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scanScroll && super.onTouchEvent(event);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }
}
