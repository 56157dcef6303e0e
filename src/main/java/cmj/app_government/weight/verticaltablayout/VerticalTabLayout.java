/*
 * A ScrollView wrapping one vertical LinearLayout: setTabAdapter builds one QTabView per adapter
 * position, a tap goes through onTabClick, which checks the tab via setTabSelected and then
 * notifies the listeners, and selected holds the checked index, -1 for none.
 */
package cmj.app_government.weight.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of tabs made from a TabAdapter. Tapping a tab selects it and tells the listeners
 * (onTabReselected when it was already selected); setTabSelected selects one from code.
 */
public class VerticalTabLayout extends ScrollView {

    private final LinearLayout container;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private int selected = -1;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabAdapter(TabAdapter adapter) {
        container.removeAllViews();
        // Reset so an index from the old tabs is not unchecked in the freshly built list.
        selected = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            QTabView tab = new QTabView(getContext()).setTitle(adapter.getTitle(i));
            // Applied after setTitle has set a transparent background, so this resource shows
            // until the tab is first checked, after which setChecked replaces it.
            if (adapter.getBackground(i) != 0) {
                tab.setBackgroundResource(adapter.getBackground(i));
            }
            // Copied to a final local so each click lambda captures its own index.
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(position));
            container.addView(tab);
        }
        // A non-empty adapter starts with tab 0 checked, and the listeners are not told.
        if (adapter.getCount() > 0) {
            setTabSelected(0);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public int getTabCount() {
        return container.getChildCount();
    }

    public TabView getTabAt(int position) {
        return (TabView) container.getChildAt(position);
    }

    /** Selects the tab without telling the listeners; an index out of range is ignored. */
    public void setTabSelected(int position) {
        if (position < 0 || position >= getTabCount()) {
            return;
        }
        // Guarded because selected is -1 before any tab is checked.
        if (selected >= 0 && selected < getTabCount()) {
            getTabAt(selected).setChecked(false);
        }
        selected = position;
        TabView tab = getTabAt(position);
        tab.setChecked(true);
        // Posted so the scroll runs after layout; it centres the tab, clamped at 0, e.g. view
        // height 600, tab top 900, tab height 100 gives 900 - (600 - 100) / 2 = 650.
        post(() -> smoothScrollTo(0, Math.max(0, tab.getTop() - (getHeight() - tab.getHeight()) / 2)));
    }

    private void onTabClick(int position) {
        // Compared before setTabSelected overwrites selected.
        boolean reselected = position == selected;
        setTabSelected(position);
        // Iterates over a copy so a listener can add listeners during its callback.
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            if (reselected) {
                listener.onTabReselected(getTabAt(position), position);
            } else {
                listener.onTabSelected(getTabAt(position), position);
            }
        }
    }

    public interface OnTabSelectedListener {

        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }
}
