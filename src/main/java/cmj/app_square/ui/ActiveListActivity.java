/*
 * Routable screen with the same paged activity list: refresh reloads page 1, load-more fetches the
 * next page, and updateActiveList merges the presenter's data according to pageIndex. Unlike
 * ActiveFragment it shows no empty layout, and page 1 always replaces the adapter data, even with
 * an empty result. Items open their scheme route when they have one, and a web page otherwise.
 */
package cmj.app_square.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter2.ActiveListPresenter;
import cmj.app_square.R;
import cmj.app_square.adapter.ActiveListAdapter;
import cmj.app_square.contract.ActiveListContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetActiveResult;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.weight.divider.RecycleViewDivider;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.Router;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

@RouterAnno(
        path = "/activelist",
        desc = "活动列表"
)
public class ActiveListActivity extends BaseActivity implements ActiveListContract.View{

    public ActiveListContract.Presenter presenter;

    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ActiveListAdapter adapter;

    /**
     * Reset to 1 on refresh and incremented before each load-more request.
     */
    public int pageIndex = 1;      // 页码标志

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_active_list;
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new ActiveListPresenter(this);
    }

    @Override
    public void initView() {

        refreshLayout = findViewById(R.id.mRefreshLayout);
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        recyclerView.addItemDecoration(new RecycleViewDivider(
                this,
                LinearLayoutManager.HORIZONTAL,
                (int)getResources().getDimension(R.dimen.base_dp_7),
                getResources().getColor(R.color.base_status_layout_background_color),true,false));

        adapter = new ActiveListAdapter();
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(recyclerView);

        // 添加上拉加载更多回调
        adapter.setOnLoadMoreListener(() -> {
            // Incremented first, so the request and the later updateActiveList both refer to the
            // new page.
            pageIndex++;
            presenter.requestData(pageIndex);

        }, recyclerView);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            GetActiveResult activeResult = (GetActiveResult)adapter.getItem(position);
            // A native scheme path has priority; a null one falls back to the web view route with
            // the item url.
            if (activeResult.getSchemepath() != null){      // 原生
                Router.with(this).url(activeResult.getSchemepath()).forward();
            }else {
                Router.with(this).host("app").path("ZXWebViewVC")   // 进入活动网页
                        .putParcelable("message", new WebMessage(activeResult.getUrl(),true)).forward();
            }
        });

        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefreshBegin(boolean isRefresh) {     // 松开刷新回调函数

                pageIndex = 1;
                presenter.requestData(pageIndex);        // 重新请求第一页内容
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
    }

    @Override
    public void updateActiveList() {

        List<GetActiveResult> list = presenter.getActiveListData();
        int reqSize = list!=null ? list.size() : 0;
        // On page 1 the adapter data is replaced and the refresh indicator is closed; later pages
        // append only when non-empty.
        if (pageIndex == 1){
            adapter.setNewData(list);
            refreshLayout.refreshComplete(true);
        }else {
            if (reqSize > 0){
                adapter.addData(list);
            }
        }
        // Fewer than 10 items marks the end: page 3 returning 4 items stops further load-more,
        // while 10 items keeps it enabled.
        if (reqSize < 10){
            adapter.loadMoreEnd(false);
        }else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void setPresenter(ActiveListContract.Presenter presenter) {
        // The only assignment of presenter; the list callbacks depend on it being set.
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }
}
