/*
 * Runs the home news feed, a vertical list of info items topped by a horizontal strip of
 * institutions added as the adapter header. Pull-to-refresh reloads the strip and page 1 of the
 * feed. Load-more, only when logged in, requests further pages of user order data. Follow taps in
 * the strip or the feed all go through selectedAgencyId and postOrderData. refreshRecycler then
 * flips every feed row of that agency, reloads the strip, and posts event 1002, which
 * HomeInstitutionFragment listens for. headLoaded tracks whether the strip is attached, and
 * ignoreLoginChange swallows the first login-status callback.
 */
package cmj.app_government.ui.fragment;

import presenter.HomeInfoPresenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_government.R;
import cmj.app_government.adapter.HomeInfoHeadAdapter;
import cmj.app_government.adapter.HomeInfoListAdapter;
import cmj.app_government.mvp.contract.HomeInfoListContract;
import cmj.app_government.ui.info.GovernInfoDetailActivity;
import cmj.app_government.ui.ins.InstitutionDetailsActivity;
import cmj.app_government.util.SimpleDividerItemDecoration;
import cmj.app_government.util.SpacesItemDecoration;
import cmj.app_government.weight.FollowTracker;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;
import cmj.baselibrary.data.result.GetGovernInsResult;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import app.util.AppUtils;
import app.util.DensityUtil;
import app.util.ToastUtils;

import animation.AdapterAnimation;

import event.EventMessage;
import event.RxBus;

public class HomeInfoFragment extends BaseFragment implements HomeInfoListContract.View{

    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView,headRecyclerView;
    public HomeInfoListAdapter adapter;
    public HomeInfoHeadAdapter headAdapter;
    public View headView;
    public HomeInfoListContract.Presenter presenter;
    public List<GetGovernInsInfoListResult> infoList;
    public List<GetGovernInsResult> headList;

    /**
     * True while headView is attached to the adapter. initHeadView, updateHeadList and
     * getHeadEmptyData keep it in step so the header is never added twice.
     */
    public boolean headLoaded;
    /**
     * The agency whose follow state is being changed. refreshRecycler resets it to -1.
     */
    public int selectedAgencyId;
    /**
     * Set in initData, and cleared by the first onLoginStatusInvalidate call, which therefore does
     * not reload.
     */
    public boolean ignoreLoginChange;
    public int page = 1;

    @Override
    public View getStatueLayout(int layoutId) {
        return null;
    }

    /**
     * Ends both refresh and load-more. If fewer than 20 items are already shown, the list is also
     * marked as ended so no further page is asked for.
     */
    @Override
    public void getEmptyData() {
        refreshLayout.refreshComplete(true);
        adapter.loadMoreComplete();
        int listSize = 0;
        if (infoList != null) {
            listSize = infoList.size();
        }
        if (listSize < 20) {//显示完了全部的时候，让加载更多显示完成状态，隐藏加载更多按钮
            adapter.loadMoreEnd(false);
        }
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
                presenter.requestHeadData();
                // page goes back to 1 before the request, so the reply takes the replace branch in
                // updateActiveList rather than appending.
                page = 1;
                presenter.requestData(page);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
            }
        });

        recyclerView = contentView.findViewById(R.id.govern_base_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getContext(),
                ContextCompat.getDrawable(getContext(), R.drawable.line_divider),
                DensityUtil.dp2px(getContext(),7.5f)));
        // The adapter starts with no data, and rows arrive later through setNewData or addData.
        adapter = new HomeInfoListAdapter(null);
        adapter.setLoadMoreView(new AdapterAnimation());
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(recyclerView);
        // The pre-increment makes the request use the next page, so page 1 becomes a request for
        // 2. When logged out, load-more is completed and ended at once so its footer does not stay
        // spinning.
        adapter.setOnLoadMoreListener(()->{
            if(BaseApplication.getInstance().isLoggedIn()){
                presenter.requestUserOrderData(++ page);
            }else{
                adapter.loadMoreComplete();
                adapter.loadMoreEnd(false);
            }
        },recyclerView);
        // A child view tap on a feed row starts a follow change for that row's agencyid.
        adapter.setOnItemChildClickListener(((adapter, view, position) -> {
            selectedAgencyId = infoList.get(position).getAgencyid();
            presenter.postOrderData(selectedAgencyId);
        }));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The info id, not the agency id, is what the detail screen receives.
                bundle.putInt("GOVERN_INFO_DETAIL", infoList.get(position).getInfoid());
                Intent intent = new Intent(getContext(),GovernInfoDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Must follow the adapter setup, because initHeadView attaches the header to adapter.
        initHeadView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // With the flag set, the next onLoginStatusInvalidate only clears it instead of reloading
        // page 1.
        ignoreLoginChange = true;
        new HomeInfoPresenter(this);
        infoList = new ArrayList<>();
        headList = new ArrayList<>();
    }

    /**
     * Builds the header: a horizontal list bound to headList with 7.5dp spacing, whose taps open
     * an institution and whose child taps start a follow change. It needs adapter to exist
     * already.
     */
    public final void initHeadView() {
        headView = LayoutInflater.from(getContext()).inflate(R.layout.govern_head_info_view,null);
        headRecyclerView = headView.findViewById(R.id.g_i_info_head_recycler);
        headRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        headRecyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtil.dp2px(getContext(),7.5f)));
        headAdapter = new HomeInfoHeadAdapter(headList);
        headAdapter.openLoadAnimation(2);
        headAdapter.bindToRecyclerView(headRecyclerView);
        headAdapter.setOnItemClickListener((adapter, view, position) -> onHeadItemClick(adapter,view,position));
        headAdapter.setOnItemChildClickListener((adapter, view, position) -> onHeadOrderClick(adapter,view,position));
        // Marked as loaded together with the attach below, so updateHeadList will not attach it a
        // second time.
        headLoaded = true;
        adapter.addHeaderView(headView);
    }

    private void onHeadItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("INS_DETAIL_ID", headList.get(position).getAyid());
        Intent intent = new Intent(getContext(),InstitutionDetailsActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void onHeadOrderClick(BaseQuickAdapter adapter, View view, int position) {
        // A strip item's ayid is used as the agency id, so refreshRecycler matches feed rows whose
        // agencyid equals it.
        selectedAgencyId = headList.get(position).getAyid();
        presenter.postOrderData(selectedAgencyId);
    }


    @Override
    public void gotoLogin() {
        // The toast appears only when checkLogin returns false.
        if(!AppUtils.checkLogin(getContext())){
            ToastUtils.showShort("您还没有登录，登录后才能关注哦！");
        }
    }

    /**
     * On page 1 the feed is cleared and replaced, while later pages are appended. The end check
     * counts only this batch, so a batch of 20 keeps load-more open and a batch of 7 ends it.
     */
    @Override
    public void updateActiveList() {
        if (page == 1) {
            infoList.clear();
        }
        List<GetGovernInsInfoListResult> activeList = presenter.getActiveListData();
        infoList.addAll(activeList);
        int listSize = 0;
        if (activeList != null) {
            listSize = activeList.size();
        }
        adapter.loadMoreComplete();
        if (listSize < 20) {//显示完了全部的时候，让加载更多显示完成状态，隐藏加载更多按钮
            adapter.loadMoreEnd(false);
        }
        if (page == 1) {
            refreshLayout.refreshComplete(true);
            // The adapter receives the batch list itself here, while infoList holds the same items
            // as a separate copy.
            adapter.setNewData(activeList);
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            if (listSize > 0) {
                adapter.addData(activeList);
            }
        }
    }



    /**
     * Several feed rows can belong to the same agency, so every row is checked and each match is
     * flipped on its own. FollowTracker is told only once through isShow. For example, three rows
     * of agency 5 with isorder 1 all become 0, with one onUnfollowed call.
     */
    @Override
    public void refreshRecycler() {
        //刷新头部
        presenter.requestHeadData();
        boolean isShow = false;
        for(int i= 0; i< infoList.size(); i++){
            if(infoList.get(i).getAgencyid() == selectedAgencyId){
                if(infoList.get(i).getIsorder() == 1){
                    infoList.get(i).setIsorder(0);
                    if(!isShow){
                        FollowTracker.onUnfollowed(getContext(), "");
                        isShow = true;
                    }
                }else{
                    infoList.get(i).setIsorder(1);
                    if(!isShow){
                        FollowTracker.onFollowed(getContext(), "");
                        isShow = true;
                    }
                }
                adapter.setData(i,infoList.get(i));
            }
        }
        // Cleared so that a later refresh cannot match rows for an agency that was already
        // handled.
        selectedAgencyId = -1;
        // HomeInstitutionFragment reloads its list when it receives code 1002 with type 0.
        RxBus.getDefault().post(new EventMessage<>(1002,0,""));


    }

    /**
     * On page 1 the list is cleared and the adapter is given infoList. On later pages the batch is
     * appended and the whole list redrawn once infoList holds more than one item. The end check
     * uses the presenter's batch size, so fewer than 20 ends load-more.
     */
    @Override
    public void updateUserOrderList() {
        if (page == 1) {
            infoList.clear();
        }
        infoList.addAll(presenter.getUserOrderListData());
        int listSize = 0;
        if (infoList != null) {
            listSize = infoList.size();
        }
        adapter.loadMoreComplete();
        if (presenter.getUserOrderListData().size() < 20) {//显示完了全部的时候，让加载更多显示完成状态，隐藏加载更多按钮
            adapter.loadMoreEnd(false);
        }
        if (page == 1) {
            refreshLayout.refreshComplete(true);
            adapter.setNewData(infoList);
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            if (listSize > 1) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The header is attached again if getHeadEmptyData removed it, and then the strip is refilled
     * with the presenter's data.
     */
    @Override
    public void updateHeadList() {
        if(headList.size()>0){
            headList.clear();
        }
        if(!headLoaded){
            headLoaded = true;
            adapter.addHeaderView(headView);
        }
        headList.addAll(presenter.getHeadListData());
        headAdapter.setNewData(headList);
    }

    /**
     * Detaches the strip when it has no data and clears the flag, so that the next updateHeadList
     * attaches it again.
     */
    @Override
    public void getHeadEmptyData() {
        headLoaded = false;
        adapter.removeHeaderView(headView);
    }

    /**
     * After the first call, each login change resets to page 1 and reloads the feed. The flag is
     * cleared on every call.
     */
    @Override
    public void onLoginStatusInvalidate(boolean isLogined) {
        if (!ignoreLoginChange) {
            page = 1;
            presenter.requestData(1);
        }
        ignoreLoginChange = false;
    }


    @Override
    public void setPresenter(HomeInfoListContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.bindPresenter();
    }
}
