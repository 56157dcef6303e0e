/*
 * Shows a paged list of photo albums with pull-to-refresh and load-more, with 10 items as the full
 * page size. pageNumber is shared between the refresh listener, the load-more listener and the
 * presenter's callback. Refresh resets it to 1, and load-more increments it only when the last
 * loaded page was full. updateAltasListView replaces the list for page 1 and appends to it for
 * later pages. A tap routes either to the item's scheme path or to the album detail screen.
 */
package cmj.app_news.ui.news;

import app.news.presenter.AltasListPresenter;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.AltasListAdapter;
import cmj.app_news.ui.news.contract.AltasListFragmentContract;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetAltasListResult;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.xiaojinzi.component.impl.Router;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import animation.AdapterAnimation;

/**
 * 图集列表
 */
public class AtlasListFragment extends BaseFragment implements AltasListFragmentContract.View {


    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public AltasListAdapter adapter;
    /**
     * One-based page index; refresh resets it to 1.
     */
    public int pageNumber = 1;
    public AltasListFragmentContract.Presenter presenter;

    @Override
    public void setPresenter(AltasListFragmentContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new AltasListPresenter(this);
    }

    @Override
    public void initView() {
        refreshLayout = contentView.findViewById(R.id.mRefreshLayout);
        recyclerView = contentView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        adapter = new AltasListAdapter();
        adapter.setLoadMoreView(new AdapterAnimation());
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(() -> {
            // Only a page of exactly 10 items suggests more data. If page 2 returned 10 items,
            // page 3 is requested; if it returned 7 items or nothing, loading ends.
            if (presenter.getAltasListData() == null || presenter.getAltasListData().size() != 10) {
                adapter.loadMoreEnd();
                return;
            }
            pageNumber = pageNumber + 1;
            presenter.requestData(pageNumber);
        }, recyclerView);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            GetAltasListResult model = ((GetAltasListResult) adapter.getItem(position));


            // A scheme path, when present, takes priority. Otherwise the album id is passed as
            // "id" to the detail route.
            if(model.getSchemepath()!=null){
                Router.with(this).url(model.getSchemepath()).forward();
            }else{
                Router.with(this).host("news").path("AtlasDetailsVC")
                        .putString("id", model.getAtlasid()).forward();
            }

        });


        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                pageNumber = 1;
                presenter.requestData(pageNumber);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });

    }

    @Override
    public void updateAltasListView(int pageNumber) {
        List<GetAltasListResult> messageList = presenter.getAltasListData();
        int dataSize = 0;
        if (messageList != null){
            dataSize = messageList.size();
        }
        // Any result under 10 items, including null, ends further loading after the current load
        // is marked complete.
        adapter.loadMoreComplete();
        if (dataSize < 10) {
            adapter.loadMoreEnd();
        }
        // Page 1 replaces all items and stops the refresh spinner. The not-full-page check
        // disables load-more when the first page cannot fill the screen.
        if (pageNumber == 1) {
            refreshLayout.refreshComplete(true);
            adapter.setNewData(messageList);
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            // An empty later page adds nothing, so the existing items stay as they are.
            if (dataSize > 0) {
                adapter.addData(messageList);
            }
        }
    }
}
