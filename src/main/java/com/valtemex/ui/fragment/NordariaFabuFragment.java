/*
 * Lists one user's GetNordariaMyListResult items page by page, requesting them from the contract
 * presenter with state 3 and type 0, and opens a detail route when a row is tapped. newInstance
 * stores the user id in the arguments, and initData reads it back from savedInstanceState to build
 * a MyListPresenter. setPresenter stores that presenter and calls bindPresenter. Load-more events
 * raise page and request it. updateNordariaMyListView then replaces or appends the presenter's
 * list and stops paging once a page comes back short.
 */
package com.valtemex.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetNordariaMyListResult;

import com.valtemex.R;
import com.valtemex.adapter.NordariaMyStaticAdapter;
import com.valtemex.ui.contract.NordariaMyListActivityContract;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xiaojinzi.component.impl.Router;

import java.util.List;

import app.nordaria.presenter.MyListPresenter;

public class NordariaFabuFragment extends BaseFragment implements NordariaMyListActivityContract.View {
    public NordariaMyListActivityContract.Presenter presenter;
    public RecyclerView recyclerView;
    public NordariaMyStaticAdapter adapter;
    /**
     * state and type go unchanged into every requestData call. page is only incremented here,
     * never reset to 1.
     */
    public int page = 1, state = 3, userId;
    public int type = 0;
    public static final String userIdKey = "KEY_USERID";

    public static NordariaFabuFragment newInstance(int userId) {
        Bundle bundle = new Bundle();
        bundle.putInt(userIdKey, userId);
        NordariaFabuFragment fragment = new NordariaFabuFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setPresenter(NordariaMyListActivityContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.nordaria_fragment_fabu;
    }

    @Override
    public View getStatueLayout(int statueLayoutType) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // With a null savedInstanceState no presenter is built here, and userId keeps its default
        // 0.
        if (savedInstanceState != null) {
            this.userId = savedInstanceState.getInt(userIdKey);
            new MyListPresenter(this, getActivity(), savedInstanceState.getInt(userIdKey), state, type);
        }
    }

    @Override
    public void initView() {
        recyclerView = contentView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        adapter = new NordariaMyStaticAdapter();
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The increment happens before the request, so the first load-more asks for page
                // 2.
                page++;
                presenter.requestData(page, userId, state, type);
            }
        }, recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast means every item the adapter holds must be a GetNordariaMyListResult;
                // its id is sent as nordariaId to the nordaria/inforeldetails route.
                GetNordariaMyListResult result = (GetNordariaMyListResult) adapter.getItem(position);
                // NordariaFabuFragment.this is needed because a plain this inside the anonymous
                // listener would refer to the listener, not the fragment.
                Router.with(NordariaFabuFragment.this).host("nordaria").path("inforeldetails")
                        .putInt("nordariaId", Integer.valueOf(result.id))
                        .forward();
            }
        });
    }

    @Override
    public void updateNordariaMyListView() {
        List<GetNordariaMyListResult> list = presenter.getMyListData();
        int count = list != null ? list.size() : 0;
        // Page 1 replaces the adapter's data. Later pages are appended only when they contain
        // rows.
        if (page == 1) {
            adapter.setNewData(presenter.getMyListData());
        } else {
            if (count > 0) {
                adapter.addData(presenter.getMyListData());
            }
        }
        // 15 is the full-page size. With 15 rows loadMoreComplete lets the next page load, and
        // with 0 to 14 rows, or a null list, loadMoreEnd(false) ends paging.
        if (count < 15) {
            adapter.loadMoreEnd(false);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void updateNordariaDelDataView(BaseArrayResult result, int position) {

    }

    @Override
    public void updateNordariaPayDataView(int pos) {

    }
}
