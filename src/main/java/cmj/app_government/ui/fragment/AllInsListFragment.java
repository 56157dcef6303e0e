/*
 * Shows the institutions of one category, whose id and mode come from the fragment arguments, and
 * loads them through the presenter into an adapter backed by insList. In mode 0 a row tap opens
 * the institution's detail screen. In any other mode the fragment works as a picker: it posts the
 * tapped item on RxBus and closes its activity. A child tap on a row asks the presenter to change
 * the follow state. clickPosition links that tap to refreshRecycler, which then flips the stored
 * flag.
 */
package cmj.app_government.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_government.R;
import cmj.app_government.adapter.AllInsListAdapter;
import cmj.app_government.mvp.contract.AllInsListConstract;
import cmj.app_government.ui.ins.InstitutionDetailsActivity;
import cmj.app_government.util.SimpleDividerItemDecoration;
import cmj.app_government.weight.FollowTracker;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetGovernInsResult;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import presenter.AllInsListPresenter;

import app.util.AppUtils;
import app.util.DensityUtil;
import app.util.ToastUtils;

import event.EventMessage;
import event.RxBus;

public class AllInsListFragment extends BaseFragment implements AllInsListConstract.View{

    public AllInsListAdapter adapter;
    public RecyclerView recyclerView;

    public int page = 1;
    public int cidData,cidType;
    public int clickPosition;
    public List<GetGovernInsResult> insList;

    public AllInsListConstract.Presenter presenter;

    @Override
    public View getStatueLayout(int layoutId) {
        return null;
    }

    @Override
    public void getEmptyData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_base_recycler;
    }

    /**
     * Both values are stored under the keys that initData reads back, where a missing cid defaults
     * to -1 and a missing type to 0.
     */
    public static AllInsListFragment newInstance(int cid,int type) {
        AllInsListFragment fragment = new AllInsListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("CLASS_CID_DATA",cid);
        bundle.putInt("CLASS_CID_TYPE",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The new presenter object is discarded, and the presenter field used below is only ever
        // assigned in setPresenter.
        new AllInsListPresenter(this);
        Bundle bundle = getArguments();
        cidData = bundle.getInt("CLASS_CID_DATA",-1);
        cidType = bundle.getInt("CLASS_CID_TYPE",0);
        // This request is sent before insList and the adapter are created, so updateActiveList
        // must not run until initData has returned.
        presenter.requestData(page,cidData);

        insList = new ArrayList<>();
        adapter = new AllInsListAdapter(insList,cidType);
        recyclerView = contentView.findViewById(R.id.g_base_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), DensityUtil.dp2px(getContext(),1.0f)));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(((adapter, view, position) -> {
            // A type of 0 opens the detail screen by ayid. Any other type posts an EventMessage
            // with code 1001 and type 0 that carries the tapped item, then finishes the host
            // activity if there is one.
            if(cidType == 0){
                Bundle bundle1 = new Bundle();
                bundle1.putInt("INS_DETAIL_ID",insList.get(position).getAyid());
                Intent intent = new Intent(getContext(),InstitutionDetailsActivity.class);
                intent.putExtras(bundle1);
                startActivity(intent);
            }else{
                RxBus.getDefault().post(new EventMessage<>(1001,0,insList.get(position)));
                if(getActivity() != null){
                    getActivity().finish();
                }
            }

        }));
        adapter.setOnItemChildClickListener((adapter, view, position) -> onOrderClick(adapter,view,position));
    }

    /**
     * Following needs a login. The tapped position is kept so that refreshRecycler can later find
     * the row whose follow state changed.
     */
    private void onOrderClick(BaseQuickAdapter adapter, View view, int position) {
        if(AppUtils.checkLogin(getContext())){
            clickPosition = position;
            presenter.postOrderData(insList.get(position).getAyid());
        }else{
            ToastUtils.showShort("您还没有登录，登录后才能关注哦！");
        }
    }


    /**
     * Flips isorder on the remembered row. For example, 1 becomes 0 and reports an unfollow, while
     * any other value becomes 1 and reports a follow. setData then rebinds only that row.
     */
    @Override
    public void refreshRecycler() {
        if(insList.get(clickPosition).getIsorder() == 1){
            insList.get(clickPosition).setIsorder(0);
            FollowTracker.onUnfollowed(getContext(), "");
        }else{
            insList.get(clickPosition).setIsorder(1);
            FollowTracker.onFollowed(getContext(), "");
        }
        adapter.setData(clickPosition,insList.get(clickPosition));
    }

    @Override
    public void updateActiveList() {

        if (page == 1) {
            insList.clear();
        }
        insList.addAll(presenter.getActiveListData());
        int listSize = 0;
        if (insList != null) {
            listSize = insList.size();
        }
        adapter.loadMoreComplete();
        if (listSize < 20) {//显示完了全部的时候，让加载更多显示完成状态，隐藏加载更多按钮
            adapter.loadMoreEnd(false);
        }
        if (page == 1) {
            adapter.setNewData(insList);
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            if (listSize > 1) {
                adapter.addData(presenter.getActiveListData());
            }
        }
    }

    /**
     * Keeps the presenter for later calls and then lets it run its bind step.
     */
    @Override
    public void setPresenter(AllInsListConstract.Presenter presenter) {
        this.presenter = presenter;
        presenter.bindPresenter();
    }

}
