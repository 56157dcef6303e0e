/*
 * Checks the shared dialogs and the countdown view on their own, each shown on a bare host
 * activity. Each dialog is shown, its pending transaction is run where the test then needs its
 * view, one control is clicked, and what its listener received is recorded in a list and compared.
 * The countdown test advances the clock with Screens.runFor and checks ticks and finish.
 */
package cmj.baselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.evvovo.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cmj.baselibrary.dialog.CommonDialog;
import cmj.baselibrary.dialog.ReportDialog;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.baselibrary.weight.CountDownView;

/** The shared dialogs and widgets that screens use. */
@RunWith(RobolectricTestRunner.class)
public class SharedWidgetsTest {

    /**
     * Built anew for each test, since JUnit makes a new instance per test method; a plain Activity
     * offers only the platform fragment manager.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void theCommentDialogHandsTheTypedTextToItsListener() {
        List<String> sent = new ArrayList<>();
        WriteCommentDialog dialog = new WriteCommentDialog();
        // The listener receives the field itself, so the test reads the typed text from it.
        dialog.setOnSendClickListener(editText -> sent.add(editText.getText().toString()));
        dialog.show(host.getFragmentManager(), "comment");
        // Without this the dialog has no view yet and getView() would be null.
        host.getFragmentManager().executePendingTransactions();

        ((EditText) dialog.getView().findViewById(R.id.mEditText)).setText("写得好");
        dialog.getView().findViewById(R.id.mSend).performClick();

        assertEquals(List.of("写得好"), sent);
    }

    @Test
    public void theReportDialogSendsEachReasonWithItsOwnCode() {
        List<String> reports = new ArrayList<>();
        ReportDialog dialog = new ReportDialog();
        // Joining the code and the label into one string lets a single assertion check both.
        dialog.setOnClickCommit((type, name) -> reports.add(type + name));
        dialog.show(host.getFragmentManager(), "report");
        host.getFragmentManager().executePendingTransactions();

        // Reason 0 commits at once with code 2 and its label.
        dialog.getView().findViewById(R.id.mReason0).performClick();

        assertEquals(List.of("2营销诈骗"), reports);
    }

    @Test
    public void theCommonDialogKeepsTheButtonTextsSetBeforeItShows() {
        // CommonDialog is shown through the support fragment manager, which needs a
        // FragmentActivity host.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Button texts are set on the new instance before show; the assertions check they survive
        // into the created view.
        CommonDialog dialog = CommonDialog.newInstance("删除这条评论？").setSureText("删除").setCancleText("保留");
        dialog.show(activity.getSupportFragmentManager(), "common");

        assertEquals("删除", dialog.sureView.getText().toString());
        assertEquals("保留", dialog.cancelView.getText().toString());
    }

    @Test
    public void theCountDownTicksDownAndThenFinishes() {
        CountDownView view = new CountDownView(host);
        List<String> ticks = new ArrayList<>();
        boolean[] finished = {false};
        view.setOnTickListener(new CountDownView.OnTickListener() {
            @Override
            public String getText(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds: 1999 ms and 2000 ms give 2, 2001
                // ms gives 3.
                ticks.add(String.valueOf((millisUntilFinished + 999) / 1000));
                return ticks.get(ticks.size() - 1);
            }

            @Override
            public void finish() {
                finished[0] = true;
            }
        });
        view.startCountDown(3000);
        Screens.runFor(1500);
        // Halfway through the 3000 ms count it has ticked 2 and has not finished.
        assertTrue(!finished[0] && ticks.contains("2"));
        Screens.runFor(2000);
        // After 3500 ms in all, past the 3000 ms started, finish has run.
        assertTrue(finished[0]);
    }
}
