/*
 * Holds one tab's title and icons. The active icon is stored as a resource id and loaded again on
 * each call, while the inactive icon is a ready Drawable.
 */
package cmj.bottomviewbar;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 底部导航栏的一项：选中图标、未选中图标和文字
 */
public class BottomNavigationItem {

    private final int activeIconResource;
    /**
     * This same Drawable instance is returned on every call.
     */
    private final Drawable inactiveIcon;
    private final String title;

    /**
     * @param activeIconResource 选中时的图标
     * @param inactiveIcon       未选中时的图标，为null时都用选中图标
     * @param title              文字
     */
    public BottomNavigationItem(int activeIconResource, Drawable inactiveIcon, String title) {
        this.activeIconResource = activeIconResource;
        this.inactiveIcon = inactiveIcon;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    Drawable getActiveIcon(Context context) {
        // A resource id of 0 yields null, which leaves the tab's ImageView empty.
        return activeIconResource == 0 ? null : context.getResources().getDrawable(activeIconResource, context.getTheme());
    }

    Drawable getInactiveIcon(Context context) {
        return inactiveIcon != null ? inactiveIcon : getActiveIcon(context);
    }
}
