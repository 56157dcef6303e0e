/*
 * Shows the question list for one agid and routes a tapped entry to the question detail path with
 * its qid. initData reads the agid and creates InsQuestionListPresenter. initView creates
 * questionList, the adapter that shares it and the RxBus subscription. The loading state is shown
 * only when onHiddenChanged reports the fragment visible. An event with code 1003, this agid and
 * data 1 resets to page 1 and rebinds the presenter. A finished first page and an empty result
 * both post a 1004 event.
 */
package cmj.app_government.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_government.R;
import cmj.app_government.adapter.InsQuestionListAdapter;
import cmj.app_government.mvp.contract.InsQuestionListContract;
import cmj.app_government.util.SimpleDividerItemDecoration;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xiaojinzi.component.impl.Router;

import event.EventMessage;
import event.RxBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.disposables.Disposable;

import app.government.presenter.InsQuestionListPresenter;

import app.util.DensityUtil;

public class InsQuestionListFragment extends BaseFragment implements InsQuestionListContract.View {

    public RecyclerView recyclerView;
    public InsQuestionListAdapter adapter;
    public List<GetGovernInsQuestionResult> questionList;
    /**
     * Page last requested. Only page 1 clears questionList before the new rows are added.
     */
    public int pageIndex = 1;  //默认从第一页开始请求
    public int agid;

    public InsQuestionListContract.Presenter presenter;

    private Disposable eventDisposable;

    /**
     * Acts only on what 3, showing the empty state on the creating thread's looper.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                showEmptyState();
            }
        }
    };

    @Override
    public void setPresenter(InsQuestionListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    /**
     * Stored under CLASS_Q_AGID_DATA, a different key from the one the info list uses, and read
     * back in initData.
     */
    public static InsQuestionListFragment newInstance(int agid) {
        InsQuestionListFragment fragment = new InsQuestionListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("CLASS_Q_AGID_DATA", agid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_base_recycler;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        agid = getArguments().getInt("CLASS_Q_AGID_DATA");
        new InsQuestionListPresenter(this, agid);
    }

    @Override
    public void initView() {
        questionList = new ArrayList<>();
        adapter = new InsQuestionListAdapter(questionList);
        recyclerView = contentView.findViewById(R.id.g_base_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), DensityUtil.dpToPx(getContext(), 1.0F)));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this::onItemClick);
        subscribeEvents();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The status layout is set up and loading is shown each time the fragment becomes visible;
        // hiding it does nothing.
        if (hidden == false) {
            initStatusLayout(recyclerView);
            showLoadingState();
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Navigates through Router to host government, path govern_question_detial, passing the
        // question's qid as pid. position indexes questionList, which the adapter shares.
        Router.with(this)
                .host("government")
                .path("govern_question_detial")
                .putInt("pid", questionList.get(position).getQid())
                .forward();
    }

    public final void subscribeEvents() {
        // Any earlier subscription is disposed first, so calling this again still leaves a single
        // listener.
        if (eventDisposable != null) {
            eventDisposable.dispose();
        }
        eventDisposable = RxBus.getDefault()
                .toObservable(EventMessage.class)
                .subscribe(this::onEvent);
    }

    @Override
    public void onDestroyView() {
        if (eventDisposable != null) {
            eventDisposable.dispose();
            eventDisposable = null;
        }
        super.onDestroyView();
    }

    //匹配当前agid的事件时重新加载第一页
    private void onEvent(EventMessage msg) throws Throwable {
        if (msg.getCode() == 1003) {
            // Data 1 addresses this question list, while the same code with data 0 addresses
            // InsInfoListFragment for the same agid.
            if (msg.getAgid() == agid && (int)msg.getData() == 1) {
                pageIndex = 1;
                presenter.bindPresenter();
            }
        }
    }

    @Override
    public void updateActiveList() {
        if (pageIndex == 1) {
            questionList.clear();
        }
        questionList.addAll(presenter.getActiveListData());
        int size = questionList != null ? questionList.size() : 0;
        //如果是加载的最后一页，调用下面的方法
        adapter.loadMoreComplete();
        if (size < 20) {
            adapter.loadMoreEnd(false);
        }
        if (pageIndex == 1) {
            adapter.setNewData(questionList);
            adapter.disableLoadMoreIfNotFullPage();
            RxBus.getDefault().post(new EventMessage<Integer>(1004, 0, 0));
        } else {
            if (size > 1) {
                adapter.addData(presenter.getActiveListData());
            }
        }
    }

    @Override
    public View getStatueLayout(int i) {
        return null;
    }

    @Override
    public void getEmptyData() {
        // The empty state is not shown here. The method only posts the same 1004 event that a
        // finished first page posts.
        RxBus.getDefault().post(new EventMessage<Integer>(1004, 0, 0));
    }
}
