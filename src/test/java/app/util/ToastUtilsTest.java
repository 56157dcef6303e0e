/*
 * Exercises the ToastUtils calls for plain, resource and formatted text, for custom views and
 * layouts, and for the Async variants, then reads what was shown through Robolectric's
 * ShadowToast. The Async calls are checked only after the main looper is idled, because they show
 * nothing before it runs. setUp drains anything still queued and then resets the shadow's record,
 * so every test starts from a count of zero.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cmj.baselibrary.R;
import com.evvovo.ShadowPlatformToast;

/** The toast calls that no screen makes yet. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlatformToast.class)
public class ToastUtilsTest {

    @Before
    public void setUp() {
        // Idling first runs toasts queued by an earlier test, and resetting afterwards keeps them
        // out of this test's counts.
        ShadowLooper.idleMainLooper();
        ShadowToast.reset();
    }

    /**
     * Only the most recent toast is checked, so each call is asserted right after it is made.
     */
    private static void assertToast(String text, int duration) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        assertEquals(duration, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void textResAndFormatToastsShowTheirTextForTheirDuration() {
        ToastUtils.showLong("saved");
        assertToast("saved", Toast.LENGTH_LONG);
        ToastUtils.showShortRes(R.string.base_cancel);
        // Resource ids resolve to the library's strings, and the short and long variants differ
        // only in duration.
        assertToast("取消", Toast.LENGTH_SHORT);
        ToastUtils.showLongRes(R.string.base_sure);
        assertToast("确定", Toast.LENGTH_LONG);
        ToastUtils.showShortFormat("%d new", 3);
        assertToast("3 new", Toast.LENGTH_SHORT);
        ToastUtils.showLongFormat("%s left", "two");
        assertToast("two left", Toast.LENGTH_LONG);
        // The int argument is substituted into the resource's format string.
        ToastUtils.showShortFormatRes(R.string.square_lottery_again_info, 2);
        assertToast("您还有2次机会，再摇一次吧", Toast.LENGTH_SHORT);
        ToastUtils.showLongFormatRes(R.string.square_lottery_again_info, 1);
        assertToast("您还有1次机会，再摇一次吧", Toast.LENGTH_LONG);
    }

    @Test
    public void asyncToastsShowOnTheMainThread() throws Exception {
        // All seven calls run off the main thread.
        Thread worker = new Thread(() -> {
            ToastUtils.showShortResAsync(R.string.base_cancel);
            ToastUtils.showShortFormatAsync("%d new", 4);
            ToastUtils.showShortFormatResAsync(R.string.square_lottery_again_info, 5);
            ToastUtils.showLongResAsync(R.string.base_sure);
            ToastUtils.showLongAsync("done");
            ToastUtils.showLongFormatAsync("%s left", "one");
            ToastUtils.showLongFormatResAsync(R.string.square_lottery_again_info, 6);
        });
        worker.start();
        // join waits until the worker has made every call before anything is checked.
        worker.join();
        // Nothing has shown yet, which proves the calls were deferred rather than shown on the
        // worker thread.
        assertEquals(0, ShadowToast.shownToastCount());
        ShadowLooper.idleMainLooper();
        // One toast per call, and the latest is the last call made, so posting order is kept.
        assertEquals(7, ShadowToast.shownToastCount());
        assertToast("您还有6次机会，再摇一次吧", Toast.LENGTH_LONG);
        assertTrue(ShadowToast.showedToast("取消") && ShadowToast.showedToast("4 new") && ShadowToast.showedToast("done"));
    }

    @Test
    public void viewAndLayoutToastsShowTheirView() {
        View view = new View(RuntimeEnvironment.getApplication());
        ToastUtils.showViewLong(view);
        assertSame(view, ShadowToast.getLatestToast().getView());
        // The toast holds the exact view instance passed in, and getCurrentView returns that same
        // one.
        assertSame(view, ToastUtils.getCurrentView());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        ToastUtils.showLayoutShort(R.layout.base_dialog_add_gold);
        // The layout is inflated into the toast's view, so its child ids can be found there.
        assertTrue(ShadowToast.getLatestToast().getView().findViewById(R.id.mTextView) != null);
        ToastUtils.showLayoutLong(R.layout.base_dialog_add_gold);
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        View other = new View(RuntimeEnvironment.getApplication());
        ToastUtils.showViewShortAsync(other);
        // These Async calls are made on the main thread but still wait for the looper to idle
        // before they show.
        ToastUtils.showViewLongAsync(view);
        ToastUtils.showLayoutShortAsync(R.layout.base_dialog_add_gold);
        ToastUtils.showLayoutLongAsync(R.layout.base_dialog_add_gold);
        ShadowLooper.idleMainLooper();
        // Three toasts were shown before the async ones, so index 3 is the first async call, the
        // one made with other.
        assertSame(other, shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().get(3).getView());
        // Three direct toasts plus four async ones give 7.
        assertEquals(7, ShadowToast.shownToastCount());

        ToastUtils.showLong("plain");
        // A plain text toast clears the custom view left by the view calls.
        assertNull(ToastUtils.getCustomView());
    }

    @Test
    public void negativeToastTakesTheNegativeBackgroundAndEmptyTextShowsNothing() {
        ToastUtils.showNegative("");
        ShadowLooper.idleMainLooper();
        // Even after idling, empty text produces no toast.
        assertEquals(0, ShadowToast.shownToastCount());
        ToastUtils.showNegative("failed");
        ShadowLooper.idleMainLooper();
        assertToast("failed", Toast.LENGTH_SHORT);
        // backgroundRes is left pointing at the negative drawable after the call.
        assertEquals(R.drawable.base_toast_negative_bg, ToastUtils.backgroundRes);
    }
}
