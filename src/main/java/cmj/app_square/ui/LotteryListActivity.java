/*
 * Shows a paged, pull-to-refresh list of lotteries and keeps their countdown text moving. The
 * presenter loads pages and calls updateActiveList, which fills the adapter. On page 1 it also
 * replaces the CountdownTask that runs on its own thread. That task rewrites each item's countdown
 * fields once a second and posts messages to the handler, which redraws rows on the thread that
 * created the activity. Tapping an item opens the shake screen or the detail screen, depending on
 * the item's state.
 */
package cmj.app_square.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_square.R;
import cmj.app_square.adapter.LotteryListAdapter;
import cmj.app_square.contract.LotteryListContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetLotteryListResult;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xiaojinzi.component.anno.RouterAnno;

import java.util.Date;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import app.presenter2.LotteryListPresenter;
import app.util.ActivityNavigator;
import app.util.DateUtils;
import app.util.ToastUtils;
import animation.AdapterAnimation;

@RouterAnno(path = "/shakehome",desc = "抽奖列表")
public class LotteryListActivity extends BaseActivity implements LotteryListContract.View {

    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LotteryListAdapter adapter;

    public LotteryListContract.Presenter presenter;
    /**
     * Last page requested. A refresh resets it to 1 and each load-more pre-increments it, so the
     * first load-more after a refresh asks for page 2.
     */
    public int page = 1;

    /**
     * At most one ticker should be live. updateActiveList flags the previous task cancelled before
     * starting a new one, and onDestroy flags the current one.
     */
    public CountdownTask countdownTask;

    /**
     * It is built without a Looper argument, so it binds to the looper of the thread that creates
     * the activity, and the countdown thread's messages are handled there. what 1 redraws all
     * countdowns; what 2 redraws only the row whose index is in arg1.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    adapter.refreshCountdowns();
                    break;
                case 2:
                    adapter.notifyItemChanged(msg.arg1);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_lottery_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter field is assigned only through setPresenter, which also calls
        // bindPresenter, and the listeners set up in initView use that field.
        new LotteryListPresenter(this);
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.lottery_mRefreshLayout);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean b) {
                page = 1;
                presenter.requestData(1);
            }

            @Override
            public void onRefreshComplete(boolean b) {

            }
        });

        recyclerView = findViewById(R.id.lottery_mRecyclerView);
        //设置线性布局
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        adapter = new LotteryListAdapter(null);
        adapter.setLoadMoreView(new AdapterAnimation());
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(recyclerView);

        adapter.setOnLoadMoreListener(() -> loadNextPage(),recyclerView);

        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

        TopHeadView mTopHeadView = findViewById(R.id.lottery_mTopHeadView);
        mTopHeadView.setRightTitle("我的奖品");
        mTopHeadView.setTopShareListener(view -> onShareClick(view));
    }

    private void loadNextPage() {
        presenter.requestData(++page);
    }

    /**
     * Routes by item state. State 2 opens the detail screen, state 1 opens the shake screen, and
     * any other value also opens the detail screen. For state 1 the shake type is 0 when every
     * chance is used (usecount 3 of totalcount 3) and 1 otherwise (2 of 3). Type 0 makes
     * ShakeHomeActivity show a static image instead of listening for shakes.
     */
    public static void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GetLotteryListResult item = (GetLotteryListResult) adapter.getItem(position);
        if (item != null) {
            Bundle bundle = new Bundle();
            if (item.getState() == 2) {
                bundle.putString("lottery_detail", item.getDrawid());
                ActivityNavigator.startWithExtras(bundle, LotteryDetailActivity.class);
            } else if (item.getState() == 1) {
                if (item.getUsecount() >= item.getTotalcount()) {
                    bundle.putInt(ShakeHomeActivity.EXTRA_SHAKE_TYPE, 0);
                } else {
                    bundle.putInt(ShakeHomeActivity.EXTRA_SHAKE_TYPE, 1);
                }
                bundle.putString(ShakeHomeActivity.EXTRA_SHAKE_DETAIL, item.getDrawid());
                ActivityNavigator.startWithExtras(bundle, ShakeHomeActivity.class);
            } else {
                bundle.putString("lottery_detail", item.getDrawid());
                ActivityNavigator.startWithExtras(bundle, LotteryDetailActivity.class);
            }
        }
    }

    /**
     * Bound to the top bar's right-title tap. It opens the user's own prize list when logged in;
     * otherwise it only shows a toast.
     */
    public static void onShareClick(View view) {
        if (BaseApplication.getInstance().isLoggedIn()) {
            ActivityNavigator.start(MineLotteryListActivity.class);
        } else {
            ToastUtils.showToast("您还未登录，请登录后查看");
        }
    }

    /**
     * The rows come from presenter.getActiveListData(), not from the parameter, and a null list
     * counts as length 0.
     */
    @Override
    public void updateActiveList(int pageIndex) {
        List<GetLotteryListResult> resultList = presenter.getActiveListData();

        int length = resultList != null ? resultList.size() : 0;

        adapter.loadMoreComplete();

        // A page shorter than 20 rows is treated as the last one and load-more stops. For example,
        // 13 rows ends paging, while 20 rows leaves it on.
        if (length < 20) {
            adapter.loadMoreEnd(false);
        }

        if (pageIndex == 1) {
            refreshLayout.refreshComplete(true);
            // The old thread reads the volatile flag at its next loop check and exits after
            // finishing its current pass.
            if (countdownTask != null) {
                countdownTask.cancelled = true;
            }
            // The list handed to the task is the same list passed to setNewData below, so the
            // task's edits to its items appear when the handler redraws.
            countdownTask = new CountdownTask(resultList);
            new Thread(countdownTask).start();
            adapter.setNewData(resultList);
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            if (length > 0) {
                adapter.addData(resultList);
            }
        }
    }

    /**
     * Background ticker for one page-1 list. Each pass sleeps one second, updates every item, then
     * sends what 1 so the handler redraws all countdowns. A null list makes the first pass throw,
     * which ends the loop.
     */
    public class CountdownTask implements Runnable {
        public List<GetLotteryListResult> items;
        public volatile boolean cancelled;

        public CountdownTask(List<GetLotteryListResult> items) {
            this.items = items;
        }

        @Override
        public void run() {
            while (!cancelled) {
                try {
                    Thread.sleep(1000);

                    for (int i = 0; i < items.size(); i++) {
                        long l = items.get(i).getCountTime();

                        long ms = 1000;
                        long ss = 1000;
                        long mi = ss * 60;
                        long hh = mi * 60;
                        long dd = hh * 24;

                        // Splits the remaining milliseconds into units. For example, l = 3,723,000
                        // gives day 0, hour 1, minute 2 and second 3, and the text becomes 1时2分
                        // followed by the suffix.
                        long day = l / dd;
                        long hour = (l - day * dd) / hh;
                        long minute = (l - day * dd - hour * hh) / mi;
                        long second = (l - day * dd - hour * hh - minute * mi) / ms;

                        StringBuffer buffer = new StringBuffer();

                        // Items with more than one second and less than a day left get text and
                        // lose 1000 ms per pass. Items a day or more away match neither branch and
                        // keep their countTime and text.
                        if (l > ms && day < 1) {
                            buffer.append(hour + "时");
                            buffer.append(minute + "分");

                            // The suffix depends on state: 0 counts toward the start, 1 toward the
                            // close. Other states get no text but still lose time.
                            if (items.get(i).getState() == 0) {
                                items.get(i).setTime(buffer.toString() + "后开始");
                            } else if (items.get(i).getState() == 1) {
                                items.get(i).setTime(buffer.toString() + "后截止");
                            }
                            items.get(i).setCountTime(l - ms);
                        } else if (l <= ms) {
                            if (items.get(i).getState() == 0) {
                                items.get(i).setState(1);
                                items.get(i).setTime(null);
                                // now running: count down to the end time from here on
                                Date end = DateUtils.parseDate(items.get(i).getEndtime());
                                // If endtime cannot be parsed, Long.MAX_VALUE puts the item beyond
                                // a day, so it takes neither branch on later passes.
                                items.get(i).setCountTime(end != null ? end.getTime() - System.currentTimeMillis() : Long.MAX_VALUE);

                                // The changed row is redrawn at once through what 2, carrying its
                                // index in arg1.
                                Message msg2 = new Message();
                                msg2.what = 2;
                                msg2.arg1 = i;
                                handler.sendMessage(msg2);
                            } else if (items.get(i).getState() == 1) {
                                items.get(i).setState(2);
                            }
                        }
                    }

                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    // a failed pass ends the countdown
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops the ticker from posting to the handler after the screen is gone.
        if (countdownTask != null) {
            countdownTask.cancelled = true;
        }
        super.onDestroy();
    }

    @Override
    public void setPresenter(LotteryListContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }
}
