package cmj.app_government.weight.verticaltablayout;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * One tab of VerticalTabLayout, which checks it when it is selected.
 */
public abstract class TabView extends FrameLayout {

    public TabView(Context context) {
        super(context);
    }

    public abstract void setChecked(boolean checked);

    public abstract boolean isChecked();
}
