/*
 * Shows service groups in a vertical pull-to-refresh list and opens a web page when a service
 * inside a group is tapped. initData builds the ServiceAdapter, wires the click and refresh
 * listeners, then constructs a SquarePresenter with this fragment; mPresenter is only assigned in
 * setPresenter, which also starts the first load through bindPresenter. updateService reads the
 * loaded groups back from the presenter, drops those with no services, and replaces the adapter
 * data. A refresh calls bindPresenter on the stored presenter, so setPresenter must have run
 * before the user can pull.
 */
package cmj.app_square;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import animation.AdapterAnimation;
import app.presenter2.SquarePresenter;
import app.util.DensityUtil;
import app.util.StatusBarUtils2;
import cmj.app_square.adapter.ServiceAdapter;
import cmj.app_square.contract.SquareContract;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetServiceBean;
import cmj.baselibrary.data.result.GetServiceListResult;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.xiaojinzi.component.anno.FragmentAnno;
import com.xiaojinzi.component.impl.Router;

import java.util.ArrayList;

@FragmentAnno("SQUARE_FRAGMENT")
public class SquareFragment extends BaseFragment implements SquareContract.View {
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private ServiceAdapter mAdapter;
    private SquareContract.Presenter mPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.square_fragment_square;
    }

    @Override
    public View getStatueLayout(int statue) {
        return null;
    }

    @Override
    public void initView() {
        // Top padding is the status bar height plus 15dp, so the title clears the status bar area,
        // and the bottom padding is also 15dp.
        contentView.findViewById(R.id.mTitle).setPadding(0, StatusBarUtils2.getStatusBarHeight(mActivity) + DensityUtil.dp2px(mActivity,15f), 0, DensityUtil.dp2px(mActivity,15f));
        mRefreshLayout = contentView.findViewById(R.id.mRefreshLayout);
        mRecyclerView = contentView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL,false));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mAdapter = new ServiceAdapter();
        mAdapter.openLoadAnimation(1);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setLoadMoreView(new AdapterAnimation());
        // ServiceAdapter passes this listener to each group's nested ServiceListAdapter. Here
        // `adapter` is that nested adapter, so its items are GetServiceListResult and `position`
        // counts within one group.
        mAdapter.setChildItemClickListener((adapter, view, position) -> {
            GetServiceListResult listResult = (GetServiceListResult) adapter.getData().get(position);
            if (listResult != null){
                // The web message carries the service's jump url, and a flag that is true only
                // when isshowhead equals 1.
                Router.with(this).host("app").path("ZXWebViewVC")
                        .putParcelable("message", new WebMessage(listResult.getJumpurl(),listResult.getIsshowhead() == 1))
                        .forward();
            }
        });

        mRefreshLayout.setOnRefreshListener(new me.dkzwm.widget.srl.RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // The indicator is only finished by updateService, and only when the reload
                // returns a non-empty list.
                mPresenter.bindPresenter();
            }
        });
        new SquarePresenter(this);
    }

    @Override
    public void setPresenter(SquareContract.Presenter presenter) {
        this.mPresenter = presenter;
        // Loading starts as soon as the presenter registers itself here.
        presenter.bindPresenter();
    }

    @Override
    public void updateService() {
        // On a null or empty list nothing changes: the old rows stay and the refresh indicator is
        // not completed here.
        ArrayList<GetServiceBean> listData = mPresenter.getServiceData();
        if (listData != null && listData.size() > 0){
            mRefreshLayout.refreshComplete(true);
            // Removing from the list while iterating, then stepping i back, re-checks the element
            // that shifted into slot i. Example: groups [A empty, B empty, C]: A is removed at
            // i=0, i becomes -1 then 0, B is removed, and C is kept.
            for (int i = 0; i < listData.size(); i++) {
                GetServiceBean bean = listData.get(i);
                if (bean.getPluglist() == null || bean.getPluglist().size() == 0) {
                    listData.remove(i);
                    i--;
                }
            }
            mAdapter.setNewData(listData);
            // Load-more stays off when the groups do not fill a page.
            mAdapter.disableLoadMoreIfNotFullPage();
        }
    }
}
