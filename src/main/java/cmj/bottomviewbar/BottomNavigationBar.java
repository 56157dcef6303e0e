/*
 * Builds a horizontal row of equal-width tabs from the items queued with addItem, each tab a
 * vertical icon over a single-line title. No tab views exist until initialise() rebuilds them, so
 * items added afterwards stay hidden until initialise runs again. The selected index is shared by
 * items and tabViews. selectTab restyles the old and new tabs through updateTab and then calls the
 * listener.
 */
package cmj.bottomviewbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cmj.baselibrary.R;

/**
 * 底部导航栏：每一项为图标加文字，选中项显示选中图标和选中颜色。
 * 用法：addItem(...)添加各项，setTabSelectedListener、setFirstSelectedPosition，最后initialise()生成各项。
 */
public class BottomNavigationBar extends LinearLayout {

    /**
     * items and tabViews are index-parallel once initialise has run; updateTab reads both lists at
     * the same position.
     */
    private final List<BottomNavigationItem> items = new ArrayList<>();
    private final List<View> tabViews = new ArrayList<>();
    private OnTabSelectedListener tabSelectedListener;
    private int firstSelectedPosition = 0;
    /**
     * -1 means no tab is selected; selectTab checks it so there is no previous tab to restyle or
     * report as unselected.
     */
    private int selectedPosition = -1;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The default color is applied only when no background was given, so a background set in
        // layout XML is kept.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.bottom_navigation_background, context.getTheme()));
        }
    }

    public BottomNavigationBar addItem(BottomNavigationItem item) {
        items.add(item);
        return this;
    }

    public BottomNavigationBar setTabSelectedListener(OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
        return this;
    }

    /**
     * initialise()后默认选中的位置
     */
    public BottomNavigationBar setFirstSelectedPosition(int position) {
        this.firstSelectedPosition = position;
        return this;
    }

    /**
     * 按添加的各项生成导航栏，并选中setFirstSelectedPosition设置的位置（不回调监听）
     */
    public void initialise() {
        // initialise can be called again. Clearing the views and resetting selectedPosition to -1
        // makes the first selection below a fresh selection rather than a reselect.
        removeAllViews();
        tabViews.clear();
        selectedPosition = -1;
        for (int i = 0; i < items.size(); i++) {
            View tab = createTabView(items.get(i));
            // A final copy of the loop index, so each click lambda keeps its own tab's position.
            final int position = i;
            tab.setOnClickListener(v -> selectTab(position));
            // Width 0 with weight 1 splits the bar evenly; for example, four tabs each get a
            // quarter of the width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabViews.add(tab);
        }
        // An out-of-range start position, such as 5 with 3 items or any negative value, leaves no
        // tab selected.
        if (firstSelectedPosition >= 0 && firstSelectedPosition < items.size()) {
            selectTab(firstSelectedPosition, false);
        }
    }

    /**
     * 选中某一项并回调监听
     */
    public void selectTab(int position) {
        selectTab(position, true);
    }

    private void selectTab(int position, boolean callListener) {
        // Before initialise, tabViews is empty, so any call returns here.
        if (position < 0 || position >= tabViews.size()) {
            return;
        }
        int oldPosition = selectedPosition;
        // Tapping the selected tab again changes no styling and only fires onTabReselected.
        if (oldPosition == position) {
            if (callListener && tabSelectedListener != null) {
                tabSelectedListener.onTabReselected(position);
            }
            return;
        }
        selectedPosition = position;
        // The old tab is styled inactive before the new one is styled active.
        if (oldPosition >= 0) {
            updateTab(oldPosition, false);
        }
        updateTab(position, true);
        if (callListener && tabSelectedListener != null) {
            // Callbacks run in the order unselected, then selected; for example, moving from 0 to
            // 2 fires onTabUnselected(0) and then onTabSelected(2). The first selection fires only
            // onTabSelected.
            if (oldPosition >= 0) {
                tabSelectedListener.onTabUnselected(oldPosition);
            }
            tabSelectedListener.onTabSelected(position);
        }
    }

    /**
     * Each tab starts in the inactive look. Its child order (icon at 0, title at 1) is what
     * updateTab's getChildAt casts depend on.
     */
    private View createTabView(BottomNavigationItem item) {
        Context context = getContext();
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        tab.setClickable(true);

        ImageView iconView = new ImageView(context);
        int iconSize = getResources().getDimensionPixelSize(R.dimen.bottom_navigation_icon_size);
        tab.addView(iconView, new LayoutParams(iconSize, iconSize));

        TextView titleView = new TextView(context);
        titleView.setText(item.getTitle());
        // getDimension already returns pixels, so the size is set with COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.bottom_navigation_text_size));
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        tab.addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        iconView.setImageDrawable(item.getInactiveIcon(context));
        titleView.setTextColor(getResources().getColor(R.color.bottom_navigation_inactive_color, context.getTheme()));
        return tab;
    }

    private void updateTab(int position, boolean selected) {
        // These casts match the layout built in createTabView.
        LinearLayout tab = (LinearLayout) tabViews.get(position);
        BottomNavigationItem item = items.get(position);
        ImageView iconView = (ImageView) tab.getChildAt(0);
        TextView titleView = (TextView) tab.getChildAt(1);
        iconView.setImageDrawable(selected ? item.getActiveIcon(getContext()) : item.getInactiveIcon(getContext()));
        titleView.setTextColor(getResources().getColor(selected ? R.color.bottom_navigation_active_color
                : R.color.bottom_navigation_inactive_color, getContext().getTheme()));
        // setSelected also lets state-list drawables on the tab follow the selection.
        tab.setSelected(selected);
    }

    /**
     * 导航项选中状态的回调
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int position);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
