/*
 * Paged activity list tab. Pull-to-refresh reloads page 1, scrolling to the end requests the next
 * page, and the presenter later calls updateActiveList to merge the fetched page into the adapter.
 * pageIndex is the shared state that tells updateActiveList whether to replace or append. Tapping
 * an item opens either its native scheme route or a web page.
 */
package cmj.app_square.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter2.ActiveListPresenter;
import app.util.DensityUtil;
import app.util.StatusBarUtils2;
import cmj.app_square.R;
import cmj.app_square.adapter.ActiveListAdapter;
import cmj.app_square.contract.ActiveListContract;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetActiveResult;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.weight.divider.RecycleViewDivider;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.xiaojinzi.component.anno.FragmentAnno;
import com.xiaojinzi.component.impl.Router;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

@FragmentAnno("ACTIVE_FRAGMENT")
public class ActiveFragment extends BaseFragment implements ActiveListContract.View{

    private ActiveListContract.Presenter mPresenter;
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private ActiveListAdapter mAdapter;

    /**
     * Starts at 1, is incremented on load-more and is reset to 1 on refresh.
     */
    private int pageIndex = 1;      // 页码标志

    @Override
    public int getLayoutId() {
        return R.layout.square_fragment_active;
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
    public void initView() {    // 标题栏顶部留出状态栏高度

        // Top padding is the status bar height plus 15dp; bottom padding is 15dp.
        contentView.findViewById(R.id.mTitle).setPadding(0, StatusBarUtils2.getStatusBarHeight(mActivity)+ DensityUtil.dp2px(mActivity,15.0F),0,DensityUtil.dp2px(mActivity,15.0F));
        mRefreshLayout = contentView.findViewById(R.id.mRefreshLayout);
        mRecyclerView = contentView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL,false));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                mActivity,
                LinearLayoutManager.HORIZONTAL,
                (int)getResources().getDimension(R.dimen.base_dp_7),
                getResources().getColor(R.color.base_status_layout_background_color),true,false));

        mAdapter = new ActiveListAdapter();
        mAdapter.openLoadAnimation(1);
        mAdapter.bindToRecyclerView(mRecyclerView);

        // 添加上拉加载更多回调
        mAdapter.setOnLoadMoreListener(() -> {
            // pageIndex is raised before the request, so updateActiveList sees the page that was
            // asked for.
            pageIndex++;
            mPresenter.requestData(pageIndex);

        }, mRecyclerView);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            GetActiveResult activeResult = (GetActiveResult)adapter.getItem(position);
            // A non-null scheme path takes priority; otherwise the item's url opens in the web
            // view page.
            if (activeResult.getSchemepath() != null){      // 原生
                Router.with(this).url(activeResult.getSchemepath()).forward();
            }else {
                Router.with(this).host("app").path("ZXWebViewVC")   // 进入活动网页
                        .putParcelable("message", new WebMessage(activeResult.getUrl(),true)).forward();
            }
        });

        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {     // 松开刷新回调函数

                pageIndex = 1;
                mPresenter.requestData(pageIndex);        // 重新请求第一页内容
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
    }
    @Override
    public void updateActiveList() {

        List<GetActiveResult> list = mPresenter.getActiveListData();
        // A null list counts as zero items.
        int reqSize = list!=null ? list.size() : 0;
        // Page 1 replaces the list, or shows the empty layout when nothing came back; later pages
        // only append non-empty results.
        if (pageIndex == 1){
            mRefreshLayout.refreshComplete(true);
            if (reqSize == 0){
                mAdapter.setEmptyView(R.layout.square_layout_empty);
            }else {
                mAdapter.setNewData(list);
            }
        }else {
            if (reqSize > 0){
                mAdapter.addData(list);
            }
        }
        // A page shorter than 10 is taken as the last one: page 2 with 7 items is appended and
        // load-more ends, while exactly 10 items leaves it open for page 3.
        if (reqSize < 10){
            mAdapter.loadMoreEnd(false);
        }else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void setPresenter(ActiveListContract.Presenter presenter) {
        // The only assignment of mPresenter; the refresh and load-more callbacks dereference it.
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }
}
