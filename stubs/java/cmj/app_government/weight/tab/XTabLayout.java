/*
 * Stand-in for XTabLayout (com.androidkun:XTabLayout, not served by the registries), whose copy
 * the government screens import from this package: Material's TabLayout does the work, so its
 * Tab, OnTabSelectedListener, setupWithViewPager and setOnTabSelectedListener are the ones the
 * screens call.
 */
package cmj.app_government.weight.tab;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
