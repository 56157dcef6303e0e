/*
 * Shows the details of one prize the user has won. It asks the presenter for the record by id, and
 * the presenter answers through updateUi, which fills five text views. The validity period goes
 * through TimeFormatter before it is displayed.
 */
package cmj.app_square.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cmj.app_square.R;
import cmj.app_square.contract.MineLotteryDetailContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetMineLotteryDetailResult;

import app.presenter2.MineLotteryDetailPresenter;

import time.TimeFormatter;

public class MineLotteryDetailActivity extends BaseActivity implements MineLotteryDetailContract.View {

    /**
     * The key under which MineLotteryListActivity passes the winner id.
     */
    public static final String EXTRA_LOTTERY_ID = "mine_lottery_detail";
    public MineLotteryDetailContract.Presenter presenter;

    public TextView nameView;
    public TextView addressView;
    public TextView numberView;
    public TextView timeView;
    public TextView infoView;

    public String lotteryId;

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_mine_lottery_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new MineLotteryDetailPresenter(this);

        // The id is read from savedInstanceState. When that bundle is null, lotteryId stays null
        // and null is what gets requested.
        if (savedInstanceState != null) {
            lotteryId = savedInstanceState.getString(EXTRA_LOTTERY_ID);
        }
        // This call needs the presenter field, which is assigned only through setPresenter, to be
        // set by the time it runs.
        presenter.requestData(lotteryId);
    }

    @Override
    public void initView() {
        nameView = findViewById(R.id.mine_lottery_detail_name);
        addressView = findViewById(R.id.mine_lottery_detail_address);
        numberView = findViewById(R.id.mine_lottery_detail_number);
        timeView = findViewById(R.id.mine_lottery_detail_time);
        infoView = findViewById(R.id.mine_lottery_detail_info);
    }

    @Override
    public void setPresenter(MineLotteryDetailContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.bindPresenter();
    }

    /**
     * Expects a non-null result and relies on initView having found all five views.
     */
    @Override
    public void updateUi(final GetMineLotteryDetailResult result) {
        nameView.setText(result.getAwardname());
        addressView.setText(result.getGetaddress());
        numberView.setText(result.getWinnernumber());
        timeView.setText(TimeFormatter.formatTime(result.getValidperiod(), true));
        infoView.setText(result.getIntro());
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }
}
