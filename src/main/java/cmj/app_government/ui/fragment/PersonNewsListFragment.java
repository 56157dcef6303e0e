/*
 * Shows paged news for one person and routes a tapped item through ChoiceSkip. initData reads the
 * person id from the arguments and creates PersonNewsListPresenter. initView builds the adapter
 * with no data and wires load-more, which increments pageIndex before requesting. updateActiveList
 * replaces the rows on page 1 and appends later non-empty pages, treating fewer than 10 items as
 * the last page.
 */
package cmj.app_government.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_government.R;
import cmj.app_government.adapter.PersonNewsListAdapter;
import cmj.app_government.mvp.contract.PersonNewsListContract;
import cmj.app_government.util.SimpleDividerItemDecoration;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.gowhere.ChoiceSkip;

import java.util.List;

import app.government.presenter.PersonNewsListPresenter;

import app.util.DensityUtil;

public class PersonNewsListFragment extends BaseFragment implements PersonNewsListContract.View {

    public RecyclerView recyclerView;
    public PersonNewsListAdapter adapter;
    /**
     * Page last requested. The value 1 makes updateActiveList replace the adapter's data, and any
     * larger value makes it append.
     */
    public int pageIndex = 1;  //默认从第一页开始请求
    public int personId;

    public PersonNewsListContract.Presenter presenter;
    @Override
    public void setPresenter(PersonNewsListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    public static PersonNewsListFragment newInstance(int pid) {
        PersonNewsListFragment fragment = new PersonNewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("CLASS_PERSON_ID_DATA", pid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_base_recycler;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        personId = getArguments().getInt("CLASS_PERSON_ID_DATA");
        new PersonNewsListPresenter(this, personId);
    }

    @Override
    public void initView() {
        // Starts with null data. setNewData on the first page supplies the rows.
        adapter = new PersonNewsListAdapter(null);
        recyclerView = contentView.findViewById(R.id.g_base_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), DensityUtil.dpToPx(getContext(), 1.0F)));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(() -> {
            pageIndex += 1;
            presenter.requestData(pageIndex);
        }, recyclerView);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The cast assumes the adapter holds GetNewsListResult items. mActivity comes from
            // BaseFragment.
            GetNewsListResult item = (GetNewsListResult) adapter.getItem(position);
            ChoiceSkip.routeNewsItem(mActivity, item);
        });
    }

    @Override
    public void updateActiveList() {
        List<GetNewsListResult> newsList = presenter.getActiveListData();
        int size = newsList != null ? newsList.size() : 0;
        //如果是加载的最后一页，调用下面的方法
        adapter.loadMoreComplete();
        // Fewer than 10 items marks the last page; for example, a fetch of 4 ends load-more, and
        // true hides the footer instead of showing an end view.
        if (size < 10) {
            adapter.loadMoreEnd(true);
        }
        if (pageIndex == 1) {
            adapter.setNewData(newsList);
        } else {
            if (size > 0) {
                adapter.addData(newsList);
            }
        }
    }

    @Override
    public View getStatueLayout(int i) {
        return null;
    }

    @Override
    public void getEmptyData() {
        // With no data, load-more ends with the end view shown (false), and no rows change.
        adapter.loadMoreEnd(false);
    }
}
