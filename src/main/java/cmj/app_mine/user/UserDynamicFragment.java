/*
 * One page of the user's dynamics, of type 1 (activities), 2 (posts) or 3 (likes), read from the
 * "data" argument. It is shown as a pull-to-refresh list that loads more pages of items and opens
 * a detail screen on tap. initView reads the type and sets up views; initData builds the adapter
 * and the presenter for that type. The page field ties the requests to the results: refresh resets
 * it to 1, load-more increments it before requesting, and updateListView checks it to replace or
 * append.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.UserDynamicAdapter;
import cmj.app_mine.contract.UserDynamicContract;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetUserDynamicResult;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.weight.divider.RecycleViewDivider;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xiaojinzi.component.impl.Router;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import app.presenter3.UserDynamicPresenter;

public class UserDynamicFragment extends BaseFragment implements UserDynamicContract.View {

    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public UserDynamicAdapter adapter;

    public UserDynamicContract.Presenter presenter;

    /**
     * Set in initView from the arguments; initData and the empty-state choice both depend on it.
     */
    public int type;//类型(1 活动 2 动态 3 点赞)

    /**
     * Number of the page most recently requested, starting at 1.
     */
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public View getStatueLayout(int statueState) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Type 1 uses the activity row layout; every other type uses the dynamic row layout.
        adapter = new UserDynamicAdapter(type, type == 1 ? R.layout.mine_layout_user_active_item : R.layout.mine_layout_user_dynamic_item);
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(recyclerView);
        // When the list scrolls to its end, the adapter calls loadNextPage.
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        adapter.setOnItemClickListener(this::onItemClick);

        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Resets to the first page so updateListView replaces the list instead of
                // appending.
                setPage(UserDynamicFragment.this, 1);
                getPresenter(UserDynamicFragment.this).requestDynamicData(getPage(UserDynamicFragment.this));
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
            }
        });

        new UserDynamicPresenter(this, type);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Picks the destination from the item's content type; types not listed below (for example
        // 8, 11, 18, 19) open nothing.
        GetUserDynamicResult data = this.adapter.getItem(position);
        // 按内容类型跳转到对应详情页
        switch (data.getConntype()) {
            // Types 1, 7, 14 and 17 all open the same show detail with listid.
            case 1:
                Router.with(this)
                        .host("square")
                        .path("showdetail")
                        .putString("showid", data.getListid())
                        .forward();
                break;
            case 2:
            case 3:
            case 4:
                // Types 2 to 4 open a web page for the item's activeurl.
                Router.with(this)
                        .host("app")
                        .path("ZXWebViewVC")
                        .putParcelable("message", new WebMessage(data.getActiveurl(), true))
                        .forward();
                break;
            case 5:
                // Type 5 opens a report by connid, while type 9 below opens one by listid.
                Router.with(this)
                        .host("news")
                        .path("reportdetails")
                        .putString("reportid", this.adapter.getItem(position).getConnid())
                        .forward();
                break;
            case 6:
            case 13:
            case 15:
                Router.with(this)
                        .host("news")
                        .path("NewsDetailsVC")
                        .putString("newsid", data.getListid())
                        .forward();
                break;
            case 7:
            case 14:
            case 17:
                Router.with(this)
                        .host("square")
                        .path("showdetail")
                        .putString("showid", data.getListid())
                        .forward();
                break;
            case 9:
                Router.with(this)
                        .host("news")
                        .path("reportdetails")
                        .putString("reportid", this.adapter.getItem(position).getListid())
                        .forward();
                break;
            case 16:
            case 12:
                // Gallery detail needs both ids: connid as "id" and listid as "newsid".
                Router.with(this)
                        .host("news")
                        .path("AtlasDetailsVC")
                        .putString("id", data.getConnid())
                        .putString("newsid", data.getListid())
                        .forward();
                break;
            case 20:
                Router.with(this)
                        .host("news")
                        .path("video_videodetails")
                        .putString("vid", data.getConnid())
                        .forward();
                break;
            case 10:
                // Integer.parseInt throws NumberFormatException when listid is not a decimal
                // integer.
                Router.with(this)
                        .host("government")
                        .path("goverment_info_dal")
                        .putInt("infoid", Integer.parseInt(data.getListid()))
                        .forward();
                break;

        }
    }

    @Override
    public void initView() {
        refreshLayout = contentView.findViewById(R.id.mRefreshLayout);
        recyclerView = contentView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.base_cccccc), true, false));

        Bundle bundle = getArguments();
        // Defaults to type 1 when the key is absent; a null arguments bundle would throw here, and
        // newInstance always sets it.
        type = bundle.getInt("data", 1);

        // Types 1 and 2 get their own image and message; any other type gets the likes version.
        initStatusLayout(recyclerView,
                type == 1 ? R.drawable.wo_wuhuodong : type == 2 ? R.drawable.wo_wudongtai : R.drawable.wo_wudianzan,
                type == 1 ? "您还没有参加任何活动~" : type == 2 ? "您还没有添加任何动态~" : "您还没有点赞任何内容~",
                new OnStatusChildClickListener() {
                    @Override
                    public void onEmptyChildClick(View view) {
                    }

                    @Override
                    public void onCustomerChildClick(View view) {
                    }

                    @Override
                    public void onErrorChildClick(View view) {
                    }
                });

        // Shown until the first updateListView call replaces it.
        showLoadingState();
    }

    @Override
    public void setPresenter(UserDynamicContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateListView() {
        // A null list counts as 0 items.
        List<GetUserDynamicResult> list = presenter.getListData();
        int dataSize = list != null ? list.size() : 0;
        // First page: replaces the contents and ends the refresh. With no items, pull-to-refresh
        // is disabled and the empty state is posted after the current layout pass; otherwise the
        // list view is shown.
        if (page == 1) {
            adapter.setNewData(list);
            refreshLayout.refreshComplete(true);
            if (dataSize == 0) {
                refreshLayout.refreshComplete(true);
                refreshLayout.setDisableRefresh(true);
                recyclerView.post(this::showEmptyView);
            } else
                showSuccessLayout();
        } else {
            // Later pages append; an empty page only ends the current load.
            if (dataSize > 0) adapter.addData(list);
            else adapter.loadMoreComplete();
        }

        // Applies to every page: fewer than 10 items marks the end, for example a page 2 of 4
        // items is appended and then loading stops.
        if (dataSize < 10) adapter.loadMoreEnd(false);
    }

    public static UserDynamicFragment newInstance(int type) {
        // The type goes into the arguments under "data", which initView reads back.
        UserDynamicFragment fragment = new UserDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("data", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadNextPage() {
        // Pre-increment, so page already holds the requested number (1 requests 2) when
        // updateListView compares it.
        presenter.requestDynamicData(++page);
    }

    private void showEmptyView() {
        showEmptyState();
    }

    public static int getPage(UserDynamicFragment UserDynamicFragment) {
        return UserDynamicFragment.page;
    }

    public static UserDynamicContract.Presenter getPresenter(UserDynamicFragment UserDynamicFragment) {
        return UserDynamicFragment.presenter;
    }

    public static void setPage(UserDynamicFragment UserDynamicFragment, int page) {
        UserDynamicFragment.page = page;
    }
}
