/*
 * Shows a two-column grid of live shows and loads them page by page. Pull-to-refresh resets page
 * to 1 and requests it, while the adapter's load-more raises page and requests the next one. The
 * presenter then calls updateAdapter with the page number. Tapping an item opens either its
 * external link in the web view or the LiveShow screen, passing its liveid.
 */
package cmj.app_news.ui.live;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.LiveShowListAdapter;
import cmj.app_news.ui.live.contract.LiveShowListContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetLiveListResult;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xiaojinzi.component.impl.Router;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import app.live.presenter.LiveShowListPresenter;

public class LiveShowListActivity
        extends BaseActivity implements LiveShowListContract.View
{

    public LiveShowListContract.Presenter presenter;
    public LiveShowListAdapter adapter;
    /**
     * Last page requested; pages start at 1.
     */
    public int page = 1;
    public RefreshLayout refreshLayout;

    public static LiveShowListContract.Presenter getPresenter(LiveShowListActivity activity)
    {
        return activity.presenter;
    }

    public static void setPage(LiveShowListActivity activity, int page)
    {
        activity.page = page;
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position)
    {
        // isoutlink 1 opens outlink in the web view; any other value opens the live detail screen
        // with the liveid extra it reads.
        GetLiveListResult result = this.adapter.getData().get(position);
        if (result.getIsoutlink() == 1)
        {
            Router.with(this)
                    .host("app")
                    .path("ZXWebViewVC")
                    .putParcelable("message", new WebMessage(result.getOutlink(), true))
                    .forward();
        }
        else
        {
            Router.with(this)
                    .host("news")
                    .path("LiveShow")
                    .putString("liveid", result.getLiveid())
                    .forward();
        }
    }

    private void loadNextPage()
    {
        // Pre-increment: after page 1 this requests page 2 and stores it.
        presenter.requestData(++page);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.news_activity_live_show_list;
    }

    @Override
    public View getStatueLayout(int targetView)
    {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState)
    {
        new LiveShowListPresenter(this);
        // adapter is created in initView, so this line needs initView to have run first.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    @Override
    public void initView()
    {
        refreshLayout = findViewById(R.id.mRefreshLayout);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefreshBegin(boolean isRefresh)
            {
                LiveShowListContract.Presenter presenter = getPresenter(LiveShowListActivity.this);
                // Resets page so the next load-more after a refresh asks for page 2.
                setPage(LiveShowListActivity.this, 1);
                presenter.requestData(1);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful)
            {

            }
        });
        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new LiveShowListAdapter();
        adapter.bindToRecyclerView(recyclerView);
        // Load-more is triggered from the adapter's footer on this list.
        adapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);
    }

    @Override
    public void setPresenter(LiveShowListContract.Presenter presenter)
    {
        this.presenter = presenter;
        presenter.bindPresenter();
    }

    @Override
    public void updateAdapter(int page)
    {
        List<GetLiveListResult> list = presenter.getData();
        int listSize = list != null ? list.size() : 0;
        // A page of fewer than 10 items marks the end of the data. For example, page 3 with 4
        // items ends load-more and appends those 4.
        adapter.loadMoreComplete();
        if (listSize < 10)
            adapter.loadMoreEnd(false);
        if (page == 1)
        {
            refreshLayout.refreshComplete(true);
            adapter.setNewData(list);
            // Turns off load-more when the first page does not fill the screen.
            adapter.disableLoadMoreIfNotFullPage();
        }
        else if (listSize > 0)
            adapter.addData(list);
    }
}
