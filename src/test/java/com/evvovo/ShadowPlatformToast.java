package com.evvovo;

import android.content.Context;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * A toast as the platform makes it: {@code makeText} takes a null text, to be set afterwards (as
 * the app's ToastUtils does), where Robolectric's own shadow throws; each toast shown is printed.
 */
@Implements(Toast.class)
public class ShadowPlatformToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        return ShadowToast.makeText(context, text == null ? "" : text, duration);
    }

    @Implementation
    @Override
    protected void show() {
        super.show();
        System.out.println("toast: " + getTextOfLatestToast());
    }
}
