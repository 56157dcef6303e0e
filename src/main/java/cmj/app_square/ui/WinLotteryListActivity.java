/*
 * Shows a refreshable list of lottery winners under a header that names the shop giving the prize.
 * initData creates the presenter, which has to hand itself back through setPresenter. initData
 * then wires pull-to-refresh and the adapter and asks the presenter for data keyed by
 * lotteryWinner. updateWinLotteryList is the callback that ends the refresh and replaces the
 * adapter's rows with the presenter's active list. Both the winner key and the shop name come from
 * the Bundle that BaseActivity passes to initData, which holds the launching intent's extras.
 */
package cmj.app_square.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_square.R;
import cmj.app_square.adapter.WinLotteryAdapter;
import cmj.app_square.contract.WinLotteryListContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetWinLotteryListResult;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import java.util.List;

import app.presenter2.WinLotteryListPresenter;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 中奖列表
 */
public class WinLotteryListActivity extends BaseActivity implements WinLotteryListContract.View {
    /**
     * Extra keys read in initData; a caller must put both strings into the launching intent's
     * extras.
     */
    public static final String LOTTERY_WINNER_KEY = "lottery_winner";
    public static final String SHOP_NAME_KEY = "shop_name";

    public WinLotteryListContract.Presenter presenter;

    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public WinLotteryAdapter adapter;

    public String lotteryWinner;

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_win_lottery_list;
    }

    @Override
    public View getStatueLayout(int loadTag) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The instance is not kept here, so the presenter field must be assigned through
        // setPresenter during this constructor, since requestData below dereferences that field.
        new WinLotteryListPresenter(this);

        // Stays empty when no extras were given, and the header then reads as the fixed prefix and
        // suffix with nothing between them.
        String shopName = "";

        // Despite its name, this Bundle holds the intent extras; when it is null, lotteryWinner
        // stays null and is passed to requestData as is.
        if (null != savedInstanceState) {
            lotteryWinner = savedInstanceState.getString(LOTTERY_WINNER_KEY);
            shopName = savedInstanceState.getString(SHOP_NAME_KEY);
        }

        refreshLayout = findViewById(R.id.win_lottery_mRefreshLayout);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // A pull repeats the startup request; updateWinLotteryList replaces the rows and
                // ends the refresh.
                presenter.requestData(lotteryWinner);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }

        });

        recyclerView = findViewById(R.id.win_lottery_mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with no rows; setNewData in updateWinLotteryList fills them.
        adapter = new WinLotteryAdapter(null);
        adapter.bindToRecyclerView(recyclerView);

        View header = LayoutInflater.from(this).inflate(
                R.layout.square_header_win_lottery_list, recyclerView, false);
        TextView header_win_shop_name = header.findViewById(R.id.header_win_shop_name);
        String headerStr = "本期奖品由" + shopName + "提供";
        SpannableString styledText = new SpannableString(headerStr);
        // Colours only the shop name, since the prefix is five characters and the suffix two.
        // Example: a three-character name gives a ten-character header and a span from index 5 up
        // to 8 exclusive. An empty name makes start and end both 5, so nothing is coloured.
        styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#f95f5f")), 5, headerStr.length() - 2,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        header_win_shop_name.setText(styledText);
        adapter.addHeaderView(header);

        // First load at startup; the refresh listener repeats this same call.
        presenter.requestData(lotteryWinner);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setPresenter(WinLotteryListContract.Presenter presenter) {
        this.presenter = presenter;
        // The presenter is bound as soon as it is stored, which happens inside its own
        // constructor.
        this.presenter.bindPresenter();
    }

    @Override
    public void updateWinLotteryList() {
        // Ends the refresh animation whether or not the user started one, then shows the
        // presenter's current list.
        refreshLayout.refreshComplete();

        List<GetWinLotteryListResult> data = presenter.getActiveListData();
        adapter.setNewData(data);
    }

}
