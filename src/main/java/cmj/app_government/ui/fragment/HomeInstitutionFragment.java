/*
 * Shows the institutions the signed-in user follows. An entry view attached as the adapter header
 * leads to the full institution list. When logged out, or when the reply is empty, an empty view
 * replaces the rows and pull-to-refresh is disabled. Login and the RxBus event with code 1002 and
 * type 0 each restore the header and refresh, then reload. Each refresh stores the presenter's
 * last time in SecurePrefs, and updateActiveList passes it to the adapter before showing the rows.
 * The RxBus subscription lives from initView to onDestroyView.
 */
package cmj.app_government.ui.fragment;

import app.government.presenter.InstitutionListPresenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_government.R;
import cmj.app_government.adapter.UserInsListAdapter;
import cmj.app_government.mvp.contract.InstitutionListContract;
import cmj.app_government.ui.ins.AllInstitutionListActivity;
import cmj.app_government.ui.ins.InstitutionDetailsActivity;
import cmj.app_government.util.SimpleDividerItemDecoration;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetGovernInsUserListResult;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import app.util.AppUtils;
import app.util.DensityUtil;
import app.util.SecurePrefs;

import event.EventMessage;
import event.RxBus;

import io.reactivex.rxjava3.disposables.Disposable;

public class HomeInstitutionFragment extends BaseFragment implements InstitutionListContract.View{

    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public UserInsListAdapter adapter;
    public View footView;
    public InstitutionListContract.Presenter presenter;
    public List<GetGovernInsUserListResult> insList;
    /**
     * Holds the RxBus subscription from subscribeEvents, and onDestroyView disposes of it.
     */
    private Disposable eventDisposable;

    /**
     * The SecurePrefs instance name under which LOCAL_TIME is both written and read.
     */
    public static final String refreshDateKey = "REFRESH_DATE";

    @Override
    public View getStatueLayout(int layoutId) {
        return null;
    }

    /**
     * Shows the type 1 empty view, which also removes the entry header and disables refresh, and
     * then ends the running refresh.
     */
    @Override
    public void getEmptyData() {
        showEmptyView(1);
        adapter.setNewData(null);
        refreshLayout.refreshComplete(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_base_refresh_view;
    }

    @Override
    public void initView() {
        refreshLayout = contentView.findViewById(R.id.govern_base_refresh);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                //保存上次刷新时间
                SecurePrefs.getInstance(refreshDateKey).putString2("LOCAL_TIME",presenter.getLastTime());
                // LOCAL_TIME is written before the request, so updateActiveList later reads the
                // value getLastTime returned when this refresh began.
                presenter.requestData();
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
            }
        });

        recyclerView = contentView.findViewById(R.id.govern_base_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getContext(),
                ContextCompat.getDrawable(getContext(), R.drawable.line_divider),DensityUtil.dp2px(getContext(),
                1f)));
        adapter = new UserInsListAdapter(null);
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> onInsItemClick(adapter,view,position));

        // Although held as footView, this view is attached with addHeaderView and so takes adapter
        // position 0 above the rows. Its button opens the full list with ALL_INS_CLASS 0.
        footView = LayoutInflater.from(getContext()).inflate(R.layout.govern_foot_ins_view,null);
        footView.findViewById(R.id.g_foot_ins_add).setOnClickListener((View v)->{
            Bundle bundle = new Bundle();
            bundle.putInt("ALL_INS_CLASS",0);
            Intent intent = new Intent(getActivity(), AllInstitutionListActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        // A logged-out start shows the type 0 empty view at once.
        if(!BaseApplication.getInstance().isLoggedIn()){
            showEmptyView(0);
        }
        subscribeEvents();
    }

    /**
     * Type 0 leads its button to the login check, and any other type opens the full list. Rows and
     * the entry header are removed and refresh is disabled, which stays so until a login or the
     * 1002 event turns it back on.
     */
    public final void showEmptyView(int type) {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.govern_empty_ins_view,null);
        TextView textView = emptyView.findViewById(R.id.g_empty_btn);
        if(type== 0){
            textView.setText("");
        }else{
            textView.setText("");
        }
        textView.setOnClickListener((view)-> onEmptyButtonClick(type,view));
        adapter.setNewData(null);
        adapter.setEmptyView(emptyView);
        adapter.removeHeaderView(footView);
        refreshLayout.setDisableRefresh(true);
    }

    private void onEmptyButtonClick(int type, View view) {
        if(type==0){
            AppUtils.checkLogin(getContext());
        }else{
            Bundle bundle = new Bundle();
            bundle.putInt("ALL_INS_CLASS",0);
            Intent intent = new Intent(getActivity(), AllInstitutionListActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        // Disposed before super runs, then nulled so that a second call does nothing.
        if (eventDisposable != null) {
            eventDisposable.dispose();
            eventDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * When logged in, the list is reset to just the entry header with refresh enabled and the data
     * is reloaded. When logged out, the type 0 empty view is shown.
     */
    @Override
    public void onLoginStatusInvalidate(boolean isLogined) {

        if(isLogined){
            adapter.setNewData(null);
            adapter.addHeaderView(footView);
            refreshLayout.setDisableRefresh(false);
            adapter.closeLoadAnimation();
            presenter.requestData();
        }else{
            showEmptyView(0);
        }

    }

    public final void subscribeEvents() {
        eventDisposable = RxBus.getDefault().toObservable(EventMessage.class).subscribe((s)->onRefreshEvent(s));
    }

    /**
     * Only code 1002 with type 0 triggers a reload. All headers are removed first so that footView
     * is not attached twice, and the rest matches the logged-in branch of onLoginStatusInvalidate.
     */
    private void onRefreshEvent(EventMessage s) throws Throwable {
        if(s.getCode() == 1002 && s.getType() == 0){
            adapter.removeAllHeaderView();
            adapter.setNewData(null);
            adapter.addHeaderView(footView);
            refreshLayout.setDisableRefresh(false);
            adapter.closeLoadAnimation();
            presenter.requestData();
        }
    }


    private void onInsItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position is offset by one because the entry header occupies adapter position 0, so the
        // row for item 0 sits at position 1.
        this.adapter.getViewByPosition(recyclerView,position+1,R.id.g_item_ins_remind).setVisibility(View.GONE);
        Bundle bundle = new Bundle();
        // insList mirrors the data last given to the adapter, so the same position picks the
        // tapped item.
        bundle.putInt("INS_DETAIL_ID",insList.get(position).getAgid());
        Intent intent = new Intent(getContext(),InstitutionDetailsActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new InstitutionListPresenter(this);
        insList = new ArrayList<>();
    }

    /**
     * A null or empty batch changes nothing, not even the refresh state. A non-empty batch
     * replaces both the adapter data and insList, with the stored time set first so the rows bind
     * against it.
     */
    @Override
    public void updateActiveList() {

        List<GetGovernInsUserListResult> datas = presenter.getActiveListData();
        int listSize = 0;
        if (datas != null) {
            listSize = datas.size();
        }
        if(listSize>0){
            insList.clear();
            refreshLayout.refreshComplete(true);
            adapter.setLastReadTime(SecurePrefs.getInstance(refreshDateKey).getString("LOCAL_TIME"));
            adapter.setNewData(datas);
            insList.addAll(datas);
        }

    }

    /**
     * Keeps the presenter for later calls and then lets it run its bind step.
     */
    @Override
    public void setPresenter(InstitutionListContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.bindPresenter();
    }
}
