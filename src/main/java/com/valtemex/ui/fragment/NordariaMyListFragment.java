/*
 * Lists one user's items for a given state with pull-to-refresh, load-more, tap-to-details, and
 * per-row delete, edit and pay actions. newInstance stores the state and user id, and initData
 * reads both back from savedInstanceState to build a MyListPresenter with type 0. setPresenter
 * keeps that presenter and calls bindPresenter. The list returned by getMyListData is shared
 * state: updateNordariaMyListView feeds it to the adapter, while edit results, deletions and
 * payments change its entries by position before notifyDataSetChanged redraws. The edit flow
 * depends on order: setOnItemEdit saves the position before launching NordariaEditActivity, and
 * onActivityResult writes the returned fields into the row at that saved position.
 */
package com.valtemex.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqNordariaEdit;
import cmj.baselibrary.data.result.GetNordariaMyListResult;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.valtemex.R;
import com.valtemex.adapter.NordariaMyListAdapter;
import com.valtemex.ui.NordariaEditActivity;
import com.valtemex.ui.contract.NordariaMyListActivityContract;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xiaojinzi.component.impl.Router;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import app.nordaria.presenter.MyListPresenter;

import app.util.ToastUtils;

public class NordariaMyListFragment extends BaseFragment implements NordariaMyListActivityContract.View
        , NordariaMyListAdapter.OnItemClickListener {
    public NordariaMyListActivityContract.Presenter presenter;
    public RecyclerView recyclerView;
    public NordariaMyListAdapter adapter;
    public RefreshLayout refreshLayout;
    /**
     * position holds the row index saved by setOnItemEdit and read back in onActivityResult. state
     * is sent unchanged with every request.
     */
    public int page = 1, state, userId, position;
    public static final String userIdKey = "KEY_USERID";
    /**
     * The key under which newInstance stores state and initData reads it back.
     */
    public static final String stateKey = "KEY_STATE";
    public GetNordariaMyListResult nordariaMyListResult;

    public static NordariaMyListFragment newInstance(int state, int userId) {
        Bundle bundle = new Bundle();
        bundle.putInt(userIdKey, userId);
        bundle.putInt(stateKey, state);
        NordariaMyListFragment fragment = new NordariaMyListFragment();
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
        return R.layout.nordaria_fragment_mylist;
    }

    @Override
    public View getStatueLayout(int statueLayoutType) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // With a null savedInstanceState neither value is read and no presenter is built here.
        if (savedInstanceState != null) {
            this.userId = savedInstanceState.getInt(userIdKey);
            this.state = savedInstanceState.getInt(stateKey);
            // type is fixed at 0, the same value used by both requestData calls below.
            new MyListPresenter(this, getActivity(), userId, state, 0);
        }
    }

    @Override
    public void initView() {
        refreshLayout = contentView.findViewById(R.id.mRefreshLayout);
        recyclerView = contentView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        adapter = new NordariaMyListAdapter();
        // This fragment receives the adapter's callbacks as a
        // NordariaMyListAdapter.OnItemClickListener.
        adapter.setOnItemClickListener(this);
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is raised before the request, so the first load-more asks for page 2.
                page++;
                presenter.requestData(page, userId, state, 0);
            }
        }, recyclerView);

        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Resetting page to 1 makes updateNordariaMyListView replace the list and end the
                // refresh indicator, instead of appending.
                page = 1;
                presenter.requestData(page, userId, state, 0);
            }

            @Override
            public void onRefreshComplete(boolean success) {

            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> openDetails(adapter, view, position));
    }

    private void openDetails(BaseQuickAdapter adapter, View view, int position) {
            // The cast assumes every adapter item is a GetNordariaMyListResult. Its id becomes the
            // nordariaId extra for the nordaria/inforeldetails route.
            GetNordariaMyListResult result = (GetNordariaMyListResult) adapter.getItem(position);
            Router.with(this).host("nordaria").path("inforeldetails")
                    .putInt("nordariaId", Integer.valueOf(result.id))
                    .forward();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, not requestCode, so a row updates only when the edit screen
        // finishes with result 2.
        switch (resultCode) {
            case 2:
                List<GetNordariaMyListResult> list = presenter.getMyListData();
                // The edit screen returns the edited request and the server price as extras.
                ReqNordariaEdit nordariaEdit = (ReqNordariaEdit) data.getSerializableExtra("nordariaEdit");
                String sp = data.getStringExtra("serverprice");
                // Without an nordariaEdit extra the row is left as it was.
                if (nordariaEdit != null) {
                    // position was saved in setOnItemEdit, so the row that changes is the one
                    // whose edit action launched the screen.
                    GetNordariaMyListResult result2 = list.get(position);
                    result2.title = nordariaEdit.title;
                    result2.imgs = nordariaEdit.imgs;
                    result2.address = nordariaEdit.address;
                    result2.prices = nordariaEdit.prices;
                    // release comes from isneedpay: a value of 1 gives 0, and any other value
                    // gives 2.
                    result2.release = nordariaEdit.isneedpay == 1 ? 0 : 2;
                    result2.serverprice = sp;
                    // result2 is already the element at position, so set puts the same object
                    // back. notifyDataSetChanged then redraws every row.
                    list.set(position, result2);
                    adapter.notifyDataSetChanged();
                }

                break;
            default:
                break;
        }

    }

    @Override
    public void setOnItemDel(GetNordariaMyListResult item, int position) {
        AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
        // The positive button dismisses the dialog and asks the presenter to delete this item at
        // this position. The negative button only dismisses it.
        build.setView(null).setTitle("温馨提示").setMessage("是否删除该条信息").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                presenter.delData(item, position);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog dialog = build.create();
        // Touches outside the dialog are ignored, so it closes through a button rather than an
        // outside tap.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void setOnItemEdit(GetNordariaMyListResult item, int position) {
        nordariaMyListResult = item;
        this.position = position;

        Intent intent = new Intent(getActivity(), NordariaEditActivity.class);
        // The id is passed as an Integer under "ids", together with the row's current serverprice.
        // Request code 2 starts the edit screen, and its result returns to onActivityResult.
        intent.putExtra("ids", Integer.valueOf(item.id));
        intent.putExtra("serverprice", item.serverprice);
        startActivityForResult(intent, 2);
    }

    @Override
    public void setOnItemPay(GetNordariaMyListResult item, int position) {
        // The pay route receives the whole item as a Parcelable under "NordariaMyListResult".
        Router.with(this).host("nordaria").path("inforelpay")
                .putParcelable("NordariaMyListResult", item)
                .forward();
    }

    @Override
    public void updateNordariaMyListView() {
        List<GetNordariaMyListResult> list = presenter.getMyListData();
        int count = list != null ? list.size() : 0;
        if (page == 1) {
            // On page 1 the list is replaced and the pull-to-refresh indicator is finished as
            // successful.
            adapter.setNewData(list);
            refreshLayout.refreshComplete(true);
        } else {
            if (count > 0) {
                adapter.addData(list);
            }
        }
        // Fewer than 15 rows ends paging with loadMoreEnd(false). For example, 15 rows call
        // loadMoreComplete, while 3 rows or a null list stop further loads.
        if (count < 15) {
            adapter.loadMoreEnd(false);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void updateNordariaDelDataView(BaseArrayResult result, int position) {
        // The server message is always shown. The row is removed from the presenter's list only
        // when result.state is 1, using the position that was passed to delData.
        ToastUtils.show(result.msg);
        if (result.state == 1) {
            presenter.getMyListData().remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateNordariaPayDataView(int pos) {
        List<GetNordariaMyListResult> list = presenter.getMyListData();
        GetNordariaMyListResult result = list.get(pos);
        // A completed payment marks the row at pos with release 3 and redraws the list.
        result.release = 3;
        list.set(pos, result);
        adapter.notifyDataSetChanged();
    }
}
