/*
 * Shows the paged information list for one agid and opens a detail screen with the tapped entry's
 * id. newInstance stores the agid in the arguments. initData reads it back, creates
 * InsInfoListPresenter, and builds the list, adapter and status layout; initView does nothing.
 * Fetched pages accumulate in infoList, the list the adapter was built with. An RxBus subscription
 * reloads page 1 when an event with code 1003 carries this agid and data 0. Each finished first
 * page posts a 1004 event, and onDestroyView disposes the subscription.
 */
package cmj.app_government.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_government.R;
import cmj.app_government.adapter.InsInfoListAdapter;
import cmj.app_government.mvp.contract.InsInfoListContract;
import cmj.app_government.ui.info.GovernInfoDetailActivity;
import cmj.app_government.util.SimpleDividerItemDecoration;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import event.EventMessage;
import event.RxBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.disposables.Disposable;

import app.government.presenter.InsInfoListPresenter;

import app.util.DensityUtil;

public class InsInfoListFragment extends BaseFragment implements InsInfoListContract.View {

    public RecyclerView recyclerView;
    /**
     * Page last requested. Only page 1 clears infoList before the new rows are added.
     */
    public int pageIndex = 1;  //默认从第一页开始请求
    public int agid;

    /**
     * Backing list shared with the adapter from construction, so rows added to it need only a
     * notify call to appear.
     */
    public List<GetGovernInsInfoListResult> infoList;
    public InsInfoListAdapter adapter;
    private Disposable eventDisposable;

    public InsInfoListContract.Presenter presenter;
    @Override
    public void setPresenter(InsInfoListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    /**
     * Stores iid under CLASS_AGID_DATA, which initData reads back into agid.
     */
    public static InsInfoListFragment newInstance(int iid) {
        InsInfoListFragment fragment = new InsInfoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("CLASS_AGID_DATA", iid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_base_recycler;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getArguments must be non-null here, so the fragment has to be created through
        // newInstance.
        agid = getArguments().getInt("CLASS_AGID_DATA");
        new InsInfoListPresenter(this, agid);

        infoList = new ArrayList<>();
        adapter = new InsInfoListAdapter(infoList);
        recyclerView = contentView.findViewById(R.id.g_base_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity(),DensityUtil.dpToPx(getContext(), 1.0F)));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        adapter.setOnItemClickListener(this::onItemClick);
        initStatusLayout(recyclerView, R.drawable.wu_dongtai, "暂时没有资讯哦", new OnStatusChildClickListener() {
            @Override
            public void onCustomerChildClick(View v) {
            }

            @Override
            public void onEmptyChildClick(View v) {
                presenter.bindPresenter();
            }

            @Override
            public void onErrorChildClick(View v) {
                presenter.bindPresenter();
            }
        });
        showLoadingState();
        // The subscription lives from here until onDestroyView disposes it.
        subscribeEvents();
    }

    @Override
    public void initView() {

    }

    /**
     * Advances the page before requesting it, so updateActiveList sees a value above 1 and keeps
     * the existing rows.
     */
    private void loadNextPage() {
        pageIndex += 1;
        presenter.requestData(pageIndex);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes infoList directly, which matches the adapter rows because the adapter
        // holds this same list.
        bundle.putInt("GOVERN_INFO_DETAIL", infoList.get(position).getInfoid());
        Intent intent = new Intent(getContext(), GovernInfoDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public final void subscribeEvents() {
        eventDisposable = RxBus.getDefault()
                .toObservable(EventMessage.class)
                .subscribe(this::onEvent);
    }

    @Override
    public void onDestroyView() {
        // Disposing stops events from reaching a fragment whose view is gone. Setting the field to
        // null marks the subscription as closed.
        if (eventDisposable != null) {
            eventDisposable.dispose();
            eventDisposable = null;
        }
        super.onDestroyView();
    }

    //匹配当前agid的事件时重新加载第一页
    private void onEvent(EventMessage msg) throws Throwable {
        // Only code 1003 with data 0 and a matching agid triggers a reload; any other event is
        // ignored. The data must be an Integer for the cast.
        if (msg.getCode() == 1003) {
            if (msg.getAgid() == agid && (int) msg.getData() == 0) {
                // Reset first so that the reply triggered by bindPresenter is taken as page 1 and
                // replaces infoList.
                pageIndex = 1;
                presenter.bindPresenter();
            }
        }
    }

    @Override
    public void updateActiveList() {
        showSuccessLayout();
        if (pageIndex == 1) {
            infoList.clear();
        }
        infoList.addAll(presenter.getActiveListData());
        int size = infoList != null ? infoList.size() : 0;
        //如果是加载的最后一页，调用下面的方法
        adapter.loadMoreComplete();
        if (presenter.getActiveListData().size() < 20) {
            adapter.loadMoreEnd(false);
        }
        if (pageIndex == 1) {
            adapter.setNewData(infoList);
            adapter.disableLoadMoreIfNotFullPage();
            RxBus.getDefault().post(new EventMessage<Integer>(1004, 0, 0));
        } else {
            if (size > 1) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public View getStatueLayout(int i) {
        return null;
    }

    @Override
    public void getEmptyData() {
        // Defers showEmptyState through the handler and leaves the paging state unchanged.
        handler.sendEmptyMessage(1);
    }

    /**
     * Bound to the creating thread's looper. Only what 1 is acted on.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showEmptyState();
            }
        }
    };
}
