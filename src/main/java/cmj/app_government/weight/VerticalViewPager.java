package cmj.app_government.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages follow one another from top to bottom: each page is moved from its
 * place in the row to its place in the column, and up / down swipes page it. A transformer given
 * by setPageTransformer runs first on each page, its vertical shift kept on top of the column's.
 */
public class VerticalViewPager extends ViewPager {

    private PageTransformer pageTransformer;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        super.setPageTransformer(true, this::transformPage);
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        pageTransformer = transformer;
    }

    private void transformPage(View page, float position) {
        page.setTranslationY(0);
        if (pageTransformer != null) {
            pageTransformer.transformPage(page, position);
        }
        page.setTranslationX(page.getWidth() * -position);
        page.setTranslationY(page.getTranslationY() + position * page.getHeight());
    }

    /** Swaps the event's x and y, scaled to the other side, so the pager reads a vertical move as a horizontal one. */
    private MotionEvent swapXY(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            event.setLocation(event.getY() / height * width, event.getX() / width * height);
        }
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(event));
        swapXY(event);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(swapXY(event));
    }
}
