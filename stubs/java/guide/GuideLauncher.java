package guide;

import android.app.Activity;

import builder.GuideBuilder;

/**
 * Stand-in for NewbieGuide's entry point (NewbieGuide.with): starts a guide on an Activity.
 */
public class GuideLauncher {

    public static GuideBuilder with(Activity activity) {
        return new GuideBuilder(activity);
    }
}
