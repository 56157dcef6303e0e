/*
 * Subclass of SmoothRefreshLayout that adds no behaviour. Each constructor forwards unchanged,
 * giving layouts one project-level type to reference.
 */
package cmj.baselibrary.weight.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 项目中使用的下拉刷新布局
 */
public class RefreshLayout extends SmoothRefreshLayout {

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
