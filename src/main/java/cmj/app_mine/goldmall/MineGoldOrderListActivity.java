/*
 * Shows the user's gold-mall orders as a paged list with pull-to-refresh and load-more, and sends
 * each row's taps to the detail, refund, cancel or delete flows. The presenter field is assigned
 * only in setPresenter, and every refresh, page request, cancel and delete goes through it.
 * Refresh sets page to 1 and load-more increments it before calling requestData.
 * updateActiveList(currentPage) then reads the presenter's latest batch and either replaces or
 * extends the rows. Cancel and delete ask for confirmation in a dialog first, and
 * cancelItem/delItem dismiss that dialog once the presenter reports back.
 */
package cmj.app_mine.goldmall;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter3.MineGoldOrderListPresenter;

import app.util.ActivityNavigator;
import app.util.AppUtils;
import app.util.DensityUtil;
import app.util.ToastUtils;

import cmj.app_mine.R;
import cmj.app_mine.adapter.GoldOrderListAdapter;
import cmj.app_mine.contract.MineGoldOrderListContract;
import cmj.app_mine.util.SimpleDividerItemDecoration;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGoldOrderListResult;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import dialog.CancelOrderDialog;
import dialog.DeleteOrderDialog;

import animation.AdapterAnimation;

public class MineGoldOrderListActivity extends BaseActivity implements
        MineGoldOrderListContract.View {
    /**
     * Used as the fragment tag when either confirmation dialog is shown.
     */
    public static final String TAG = "MINE_GOLD_ORDER_LIST";


    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public GoldOrderListAdapter adapter;
    /**
     * 1-based number of the page last requested; only the refresh listener resets it and only
     * requestNextPage raises it, and nothing here lowers it again.
     */
    public int page = 1;

    public MineGoldOrderListContract.Presenter presenter;
    /**
     * Click positions index straight into this list, so it has to stay row-for-row in step with
     * what the adapter displays.
     */
    public List<GetGoldOrderListResult> orderList;
    
    /**
     * Both dialogs are created on first use and then reused; their confirm listener is replaced on
     * every tap.
     */
    public CancelOrderDialog cancelDialog;
    public DeleteOrderDialog deleteDialog;



    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_gold_order_list;
    }

    @Override
    public View getStatueLayout(int statue) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        orderList = new ArrayList<>();
        // The instance is not kept here; the presenter field is filled only when setPresenter is
        // called.
        new MineGoldOrderListPresenter(this);
    }

    @Override
    public void initView() {

        refreshLayout = findViewById(R.id.mine_gold_order_mRefreshLayout);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Resetting to 1 makes updateActiveList clear the old rows instead of appending to
                // them.
                page = 1;
                presenter.requestData(page);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });

        //初始化RecyclerView
        recyclerView = findViewById(R.id.mine_gold_order_mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        
        // Row divider drawable with a 7.5dp size converted to pixels for this screen's density.
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this,
                ContextCompat.getDrawable(this, R.drawable.line_divider), DensityUtil.dp2px(this, 7.5f)));
        


        // Starts with no data; rows first arrive when updateActiveList passes orderList to
        // setNewData for page 1.
        adapter = new GoldOrderListAdapter(null);
        adapter.setLoadMoreView(new AdapterAnimation());
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(recyclerView);

        // Scrolling to the end asks for the next page through requestNextPage.
        adapter.setOnLoadMoreListener(() -> requestNextPage(), recyclerView);


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // A nonzero buytype opens the regular detail screen; buytype 0 opens the gold-only
                // detail screen under a different bundle key, e.g. buytype 2 goes to
                // MineGoldOrderDetailActivity.
                if (orderList.get(position).getBuytype() != 0) {
                    bundle.putString("MINE_GOLD_ORDER_DETAIL", orderList.get(position).getOrderid());
                    ActivityNavigator.startActivity(bundle, MineGoldOrderDetailActivity.class);
                }else{
                    bundle.putString("MINE_GOLD_ORDER_DETAIL_ONLY", orderList.get(position).getOrderid());
                    ActivityNavigator.startActivity(bundle, MineGoldOrderGoldDetailActivity.class);
                }

            }
        });


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            private void cancelOrderItem(int position, View view) {
                // Cancelling sends the current user id along with the order id, while deleting
                // sends only the order id.
                presenter.cancelOrder(AppUtils.getApp().getUserIdSafe(), orderList.get(position).getOrderid());
            }
            private void deleteOrderItem(int position, View view) {
                presenter.delOrder(orderList.get(position).getOrderid());
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter,
                                         View view, int position) {
                // The child view's id decides the action; an id that matches none of the branches
                // does nothing.
                if (view.getId() == R.id.item_order_back_btn) {
                    //需要退款
                    Bundle bundle = new Bundle();
                    bundle.putString(MineGoldOrderRefundActivity.EXTRA_REFUND_ORDER_ID, orderList.get(position).getOrderid());
                    ActivityNavigator.startActivity(bundle, MineGoldOrderRefundActivity.class);


                } else if (view.getId() == R.id.item_order_no_pay_del) {
                    //未付款，取消订单
                    // 取消订单弹窗
                    if (cancelDialog == null) {
                        cancelDialog = new CancelOrderDialog();
                    }
                    // The listener is set again on each tap so that confirming acts on the row
                    // just tapped, not on the one the reused dialog was first opened for.
                    cancelDialog.setOnConfirmListener(view1 -> cancelOrderItem(position, view1));
                    cancelDialog.show(getFragmentManager(), TAG);


                } else if (view.getId() == R.id.item_order_del_btn) {
                    if (deleteDialog == null) {
                        deleteDialog = new DeleteOrderDialog();
                    }
                    deleteDialog.setOnConfirmListener(view1 -> deleteOrderItem(position, view1));
                    deleteDialog.show(getFragmentManager(), TAG);

                } else if (view.getId() == R.id.item_order_done_back_btn) {
                    Bundle bundle = new Bundle();
                    bundle.putString(MineGoldOrderRefundActivity.EXTRA_REFUND_ORDER_ID, orderList.get(position).getOrderid());
                    ActivityNavigator.startActivity(bundle, MineGoldOrderRefundActivity.class);


                } else if (view.getId() == R.id.item_order_done_tip_btn) {
                    //提醒发货
                    ToastUtils.show("已经提醒发货哦！");

                }
               
            }
                

        });
        
    }

    /**
     * The page number is incremented before the request, so the batch that comes back is handled
     * with currentPage greater than 1 and appended.
     */
    private void requestNextPage() {
        page++;
        presenter.requestData(page);
    }


    /**
     * Example: a refresh that returns 20 rows clears the list, refills it with 20 and leaves
     * load-more on; if page 2 then returns 7, loading more ends and those 7 rows are appended.
     */
    @Override
    public void updateActiveList(int currentPage) {

        // Only page 1 discards earlier rows. Other pages append the presenter's latest batch.
        // Later pages reach orderList through the adapter, which holds the same list instance.
        if (currentPage == 1) {
            orderList.clear();
            orderList.addAll(presenter.getActiveListData());
        }

        // This is the size of the latest batch, so a batch under 20 ends loading more.
        int moreSize = 0;

        if (orderList != null) {
            moreSize = presenter.getActiveListData().size();
        }

        // Completing first and calling loadMoreEnd afterwards leaves the adapter in the ended
        // state when the batch is short.
        adapter.loadMoreComplete();

        if (moreSize < 20) {
            adapter.loadMoreEnd(false);
        }

        // Page 1 passes the whole list to the adapter. Later pages pass only the new batch,
        // fetched again from the presenter, and only when the batch is not empty.
        if (currentPage == 1) {
            // Stops the refresh indicator that onRefreshBegin started.
            refreshLayout.refreshComplete(true);
            adapter.setNewData(orderList);
            // Stops a first page that doesn't fill the screen from triggering load-more straight
            // away.
            adapter.disableLoadMoreIfNotFullPage();
        } else if (moreSize > 0) {
            //添加数据
            adapter.addData(presenter.getActiveListData());
        }
    }

    @Override
    public void setPresenter(MineGoldOrderListContract.Presenter presenter) {
        this.presenter = presenter;
        // Binding happens once, at the moment the presenter is attached.
        this.presenter.bindPresenter();
    }


    @Override
    public void cancelItem() {
        ToastUtils.show("待支付订单已取消");
        // The dialog must already exist, since the only cancelOrder call here comes from that
        // dialog's confirm listener; the row itself is left in the list.
        cancelDialog.dismiss();
    }

    @Override
    public void delItem() {
        ToastUtils.show("订单已删除");
        // Same reliance as cancelItem: delOrder is called only from deleteDialog's confirm
        // listener.
        deleteDialog.dismiss();
    }
}
