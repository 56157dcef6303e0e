/*
 * Follows the app's start as a user would: the privacy dialog on a first run, the splash
 * count-down, the guide, and then the main screen. The versionCode pref decides the branch: with
 * nothing stored, the splash shows the dialog, and once the guide's last page has stored the
 * current version code, the splash goes straight on to the main screen. Each activity that the
 * splash or the guide starts is taken from Robolectric's record of started intents and built with
 * Screens.next. Timed steps are pushed forward with Screens.runFor rather than by waiting in real
 * time. The last test hosts guide fragments in a bare fragment activity to check that their hidden
 * state survives recreation.
 */
package com.evvovo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.evvovo.R;
import com.evvovo.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.util.DensityUtil;
import app.util.SecurePrefs;
import cmj.baselibrary.dialog.PrivacyProtocolDialog;

/** The start, from SplashActivity through the privacy dialog and the guide to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // Clears stored prefs, so each test starts as a first run unless it stores a version code
        // itself.
        Screens.freshApp();
    }

    private static PrivacyProtocolDialog privacyDialog(Activity splash) {
        // The dialog is a platform fragment tagged with its class name; this returns null when the
        // splash did not show it.
        return (PrivacyProtocolDialog) splash.getFragmentManager().findFragmentByTag(PrivacyProtocolDialog.class.getName());
    }

    @Test
    public void firstRunAgreeingOpensTheGuideAfterTheSplashAd() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        PrivacyProtocolDialog dialog = privacyDialog(splash);
        // With no versionCode stored, the splash treats the start as a first run and shows the
        // dialog.
        assertTrue(dialog.getDialog().isShowing());

        // Agreeing lets the splash ad go on, and its count-down view becomes visible once the ad
        // is shown.
        dialog.sureView.performClick();
        View countDown = splash.findViewById(R.id.countDownView);
        Screens.await(() -> countDown.getVisibility() == View.VISIBLE);
        // 5000 ms of app time lets the count-down run out, after which the splash moves on.
        Screens.runFor(5000);

        // Screens.next looks at the application's started intents first and then at the splash's
        // own.
        assertTrue(Screens.next(splash) instanceof GuideActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingThePrivacyPolicyClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        privacyDialog(splash).cancelView.performClick();
        assertTrue(splash.isFinishing());
        // Refusing stores no version code, so a later start still takes the first-run branch.
        assertFalse(SecurePrefs.getDefault().contains("versionCode"));
    }

    @Test
    public void theGuidesLastPageOpensTheMainScreenAndRemembersTheVersion() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.mViewPager);
        // The guide has three pages, so index 2 is the last.
        assertEquals(3, pager.getAdapter().getCount());
        // Switching without smooth scrolling changes the page at once, and the short looper run
        // lets the pager attach the page's fragment.
        pager.setCurrentItem(2, false);
        Screens.runFor(100);
        // The fragment is found by its type, since the pager's adapter chooses the fragments'
        // tags.
        Fragment last = guide.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof GuideSpecialFragment).findFirst().get();

        last.getView().findViewById(R.id.mStart).performClick();

        // The stored value is the one that the later-runs test puts in by hand to skip the dialog.
        assertEquals(DensityUtil.getVersionCode(guide), SecurePrefs.getDefault().getInt("versionCode"));
        assertTrue(Screens.next(guide) instanceof MainActivity);
    }

    @Test
    public void laterRunsSkipTheDialogAndOpenTheMainScreen() throws Exception {
        // Storing the current version code before the splash is built makes it take the later-run
        // branch.
        SecurePrefs.getDefault().putInt("versionCode", DensityUtil.getVersionCode(RuntimeEnvironment.getApplication()));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(privacyDialog(splash));

        View countDown = splash.findViewById(R.id.countDownView);
        Screens.await(() -> countDown.getVisibility() == View.VISIBLE);
        Screens.runFor(5000);

        Activity main = Screens.next(splash);
        assertTrue(main instanceof MainActivity);
        assertNotNull(main.findViewById(R.id.bottomNavigationBar));
    }

    @Test
    public void aHiddenPageStaysHiddenWhenItsScreenIsRecreated() {
        // A bare FragmentActivity host keeps the test to the fragments' own saved state, with no
        // guide screen around them.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new GuideFragment(), "shown")
                .add(android.R.id.content, new GuideFragment(), "hidden").commitNow();
        FragmentManager pages = host.get().getSupportFragmentManager();
        // commitNow applies the hide at once, so the state is set before recreation saves it.
        pages.beginTransaction().hide(pages.findFragmentByTag("hidden")).commitNow();

        // recreate saves the state, destroys the activity and builds a new one; the looper run
        // lets the restored fragments settle.
        host.recreate();
        Screens.runFor(10);

        FragmentManager restored = host.get().getSupportFragmentManager();
        // After the rebuild, the hidden fragment must come back hidden and the shown one shown.
        assertTrue(restored.findFragmentByTag("hidden").isHidden());
        assertFalse(restored.findFragmentByTag("shown").isHidden());
    }
}
