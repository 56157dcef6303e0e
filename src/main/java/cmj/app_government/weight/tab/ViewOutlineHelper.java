/*
 * Sets a view's outline to its bounds rectangle, which the platform uses for elevation shadows and
 * outline clipping.
 */
package cmj.app_government.weight.tab;

import android.view.View;
import android.view.ViewOutlineProvider;

public class ViewOutlineHelper {
    public static void applyBoundsOutline(View view) {
        view.setOutlineProvider(ViewOutlineProvider.BOUNDS);
    }
}
