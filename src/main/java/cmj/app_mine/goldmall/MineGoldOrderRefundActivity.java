/*
 * Lets the user choose a refund reason for one gold-mall order and submit it. initData reads the
 * order id from its bundle and creates the presenter, and initView tracks the selected radio
 * button's index in reason. The submit button refuses to send until a reason is chosen, then calls
 * refundOrder with the user id, order id and index. showResult reports the presenter's message and
 * closes the screen.
 */
package cmj.app_mine.goldmall;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.presenter3.MineGoldOrderRefundPresenter;

import app.util.AppUtils;
import app.util.ToastUtils;

import cmj.app_mine.R;
import cmj.app_mine.contract.MineGoldOrderRefundContract;
import cmj.baselibrary.common.BaseActivity;

public class MineGoldOrderRefundActivity extends BaseActivity implements
        MineGoldOrderRefundContract.View {

    /**
     * Key under which the order list puts the order id for this screen.
     */
    public static final String EXTRA_REFUND_ORDER_ID = "MINE_GOLD_ORDER_REFUND";
    public TextView postButton;
    public RadioGroup reasonGroup;

    public String orderId;

    public MineGoldOrderRefundContract.Presenter presenter;

    /**
     * -1 means no reason chosen yet; any other value is a position in the radio group.
     */
    public int reason = -1;


    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_gold_order_refund;
    }

    @Override
    public View getStatueLayout(int statue) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //得到传过来的参数
        if (savedInstanceState != null) {
            // orderId stays null when the bundle is null.
            orderId = savedInstanceState.getString(EXTRA_REFUND_ORDER_ID);
        }
        new MineGoldOrderRefundPresenter(this);

    }

    @Override
    public void initView() {

        postButton = findViewById(R.id.mine_refund_post);

        reasonGroup = findViewById(R.id.mine_refund_rg);
        reasonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stores the checked RadioButton's position in the group (0 for the first), which
                // is sent to refundOrder; -1 when none is checked.
                reason = group.indexOfChild(group.findViewById(checkedId));
            }
        });

        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, the user only sees a prompt and nothing is sent.
                if (reason == -1) {
                    ToastUtils.show("请您先选择退款原因");
                } else {
                    presenter.refundOrder(AppUtils.getApp().getUserIdSafe(), orderId, reason);
                }
            }
        });

    }

    @Override
    public void setPresenter(MineGoldOrderRefundContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void showResult(String msg) {
        ToastUtils.show(msg);
        // The screen closes after any message, whatever the refund outcome was.
        finish();
    }


}
