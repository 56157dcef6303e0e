/*
 * Supplies the fixed title and message for a miss with no draws left. Layout, sizing and the close
 * button come from LotteryTipsDialog.
 */
package cmj.app_square.dialog;

import cmj.app_square.R;

/**
 * 未中奖且机会已用完的Dialog
 */
public class LotteryResultFailDialog extends LotteryTipsDialog {

    @Override
    protected String title() {
        return getString(R.string.square_lottery_fail_title);
    }

    @Override
    protected String info() {
        return getString(R.string.square_lottery_fail_info);
    }
}
