/*
 * Supplies the fixed title and message shown when the prize was already claimed. Everything else
 * is inherited from LotteryTipsDialog.
 */
package cmj.app_square.dialog;

import cmj.app_square.R;

/**
 * 已经领取过奖品的Dialog
 */
public class LotteryResultHaveDialog extends LotteryTipsDialog {

    @Override
    protected String title() {
        return getString(R.string.square_lottery_have_title);
    }

    @Override
    protected String info() {
        return getString(R.string.square_lottery_have_info);
    }
}
