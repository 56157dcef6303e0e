/*
 * Shows the record list for one person record id. initData reads the id, creates
 * PersonRecordListPresenter, and builds recordList, the adapter that shares it and the
 * RecyclerView. No load-more listener or item click is set. updateActiveList clears recordList on
 * page 1, adds the fetched rows, and ends load-more while the list holds fewer than 20 rows.
 */
package cmj.app_government.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_government.R;
import cmj.app_government.adapter.PersonRecordListAdapter;
import cmj.app_government.mvp.contract.PersonRecordListContract;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetGovernPersonRecordResult;

import java.util.ArrayList;
import java.util.List;

import app.government.presenter.PersonRecordListPresenter;

public class PersonRecordListFragment extends BaseFragment implements PersonRecordListContract.View {

    public RecyclerView recyclerView;
    public PersonRecordListAdapter adapter;
    /**
     * Backing list given to the adapter, so rows added here are the rows the adapter shows.
     */
    public List<GetGovernPersonRecordResult> recordList;
    public int pageIndex = 1;  //默认从第一页开始请求
    public int personRecordId;

    public PersonRecordListContract.Presenter presenter;
    @Override
    public void setPresenter(PersonRecordListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    /**
     * Stores reid under CLASS_PERSON_RE_ID_DATA for initData to read.
     */
    public static PersonRecordListFragment newInstance(int reid) {
        PersonRecordListFragment fragment = new PersonRecordListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("CLASS_PERSON_RE_ID_DATA", reid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_base_recycler;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // View setup happens here, so contentView must already exist when initData runs.
        personRecordId = getArguments().getInt("CLASS_PERSON_RE_ID_DATA");
        new PersonRecordListPresenter(this, personRecordId);

        recordList = new ArrayList<>();
        adapter = new PersonRecordListAdapter(recordList);
        recyclerView = contentView.findViewById(R.id.g_base_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.bindToRecyclerView(recyclerView);
    }

    @Override
    public void initView() {

    }

    @Override
    public void updateActiveList() {
        if (pageIndex == 1) {
            recordList.clear();
        }
        recordList.addAll(presenter.getActiveListData());
        int size = recordList != null ? recordList.size() : 0;
        //如果是加载的最后一页，调用下面的方法
        adapter.loadMoreComplete();
        // Counts the whole of recordList; for example, 12 rows ends load-more with the end view
        // shown.
        if (size < 20) {
            adapter.loadMoreEnd(false);
        }
        if (pageIndex == 1) {
            adapter.setNewData(recordList);
            adapter.disableLoadMoreIfNotFullPage();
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
        // An empty result ends load-more with the end view shown and changes nothing else.
        adapter.loadMoreEnd(false);
    }
}
