/*
 * Centred notice after a check-in that shows the gold earned and, when daysLeft is positive, how
 * many more consecutive days give extra gold per day. The values come from setSignData and are
 * saved in onSaveInstanceState. onCreateView reads them back, so the text survives recreation of
 * the fragment. The single confirm button dismisses.
 */
package dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * 签到成功提示框：本次获得的金币，以及连续签到还差几天、可多得多少金币
 */
public class SignDialog extends DialogFragment {

    /**
     * All three stay 0 if setSignData is never called, which shows "+0金币" and no streak line.
     */
    private int gold;
    private int daysLeft;
    private int extraGold;

    /**
     * @param gold      本次签到获得的金币
     * @param daysLeft  距连续签到奖励还差的天数
     * @param extraGold 连续签到比普通签到多得的金币
     */
    public void setSignData(int gold, int daysLeft, int extraGold) {
        // Must be called before the view is created; values set after onCreateView are not shown,
        // since nothing rebuilds the text.
        this.gold = gold;
        this.daysLeft = daysLeft;
        this.extraGold = extraGold;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Restores the values saved in onSaveInstanceState when the fragment is rebuilt, e.g.
        // after rotation, where setSignData is not called again.
        if (savedInstanceState != null) {
            gold = savedInstanceState.getInt("gold");
            daysLeft = savedInstanceState.getInt("daysLeft");
            extraGold = savedInstanceState.getInt("extraGold");
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = SheetViews.box(inflater.getContext());
        SheetViews.addMessage(box, "签到成功", 18);
        SheetViews.addMessage(box, "+" + gold + "金币", 22);
        // Zero or negative days hides the streak line; with daysLeft 0 only the title and the gold
        // amount appear.
        if (daysLeft > 0) {
            SheetViews.addMessage(box, "再连续签到" + daysLeft + "天，每天可多得" + extraGold + "金币", 14);
        }
        TextView[] buttons = SheetViews.addButtons(box, "", "知道了");
        buttons[0].setVisibility(View.GONE);
        buttons[1].setOnClickListener(v -> dismiss());
        return box;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreateView.
        outState.putInt("gold", gold);
        outState.putInt("daysLeft", daysLeft);
        outState.putInt("extraGold", extraGold);
    }

    @Override
    public void onStart() {
        super.onStart();
        SheetViews.styleWindow(getDialog(), false);
    }
}
