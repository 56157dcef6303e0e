package com.evvovo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evvovo.Backend;
import com.evvovo.R;
import com.evvovo.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.AppUtils;
import app.util.SecurePrefs;
import cmj.baselibrary.common.BaseApplication;

/** The main screen's tabs, its update check, double back, and the e-paper tab. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
    }

    @Test
    public void thePaperTabShowsTheEPaperTheBackendNames() throws Exception {
        // The openapp table may already hold rows, so the report must add exactly one to this
        // count.
        int opened = Backend.server().store().rows("openapp").size();
        AppUtils.reportOpenApp(RuntimeEnvironment.getApplication());
        // The open report's answer fills in the e-paper address; without this wait the tab would
        // have no address to load.
        Screens.await(() -> !BaseApplication.getInstance().getDzbUrl().isEmpty());
        assertEquals(opened + 1, Backend.server().store().rows("openapp").size());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(4, main.fragments.size());
        // Index 3 is the last of the four fragments counted just above.
        main.bottomNavigationBar.selectTab(3);

        assertSame(main.ePaperFragment, main.currentFragment);
        // Gives the fragment's web view 600 ms of app time to load before the address is read.
        Screens.runFor(600);
        assertEquals(Backend.server().url() + "files/epaper.html",
                shadowOf(main.ePaperFragment.webView).getLastLoadedUrl());
    }

    @Test
    public void aSecondBackWithinTwoSecondsExitsAndReportsTheUseTime() throws Exception {
        // Moves the start time a minute back, so that the exit has a use time to report.
        BaseApplication.getInstance().setStartTime(System.currentTimeMillis() - 60000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int reports = Backend.server().store().rows("usetime").size();

        main.onBackPressed();
        // The first back press must not finish the screen; only the second one does.
        assertFalse(main.isFinishing());
        main.onBackPressed();

        assertTrue(main.isFinishing());
        // The use time report is sent on another thread, so the check waits for its row to arrive.
        Screens.await(() -> Backend.server().store().rows("usetime").size() == reports + 1);
    }

    @Test
    public void aNewerVersionIsOfferedUntilTheUserDeclinesIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The version dialog appears only after the version check has been answered.
        Screens.await(() -> main.versionDialog != null && main.versionDialog.getDialog() != null);
        main.versionDialog.getView().findViewById(R.id.mNever).performClick();
        // Declining stores the offered version, "2", under the versioncode key.
        assertEquals("2", SecurePrefs.getDefault().getString("versioncode"));

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the second screen's version answer, so that a null dialog means the offer was
        // declined and not just still pending.
        Screens.await(() -> again.Presenter.getVersionMessage() != null);
        assertNull(again.versionDialog);
    }
}
