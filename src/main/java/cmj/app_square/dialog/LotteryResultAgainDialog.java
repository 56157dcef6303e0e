/*
 * Shows the lottery result for a miss when more draws remain. It fills the shared tips layout with
 * a title and a message that includes the remaining count, taken from the dialog arguments.
 */
package cmj.app_square.dialog;

import android.os.Bundle;

import cmj.app_square.R;

/**
 * 未中奖但还有机会的Dialog
 */
public class LotteryResultAgainDialog extends LotteryTipsDialog {

    // Dialog传递参数：剩余的摇奖次数（int）
    public static final String LOTTERY_RESULT_AGAIN = "LOTTERY_RESULT_AGAIN";

    @Override
    protected String title() {
        return getString(R.string.square_lottery_again_title);
    }

    @Override
    protected String info() {
        // 剩余次数，没有传递时按0次
        Bundle bundle = getArguments();
        // Callers must store an int under LOTTERY_RESULT_AGAIN with putInt. For example, 2 stored
        // there shows 2.
        int restCount = bundle != null ? bundle.getInt(LOTTERY_RESULT_AGAIN, 0) : 0;
        // The count is passed as a format argument, so the string resource needs a matching
        // integer placeholder.
        return getString(R.string.square_lottery_again_info, restCount);
    }
}
