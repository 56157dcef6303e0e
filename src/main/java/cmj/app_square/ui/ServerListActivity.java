/*
 * Hosts a service grid under a refresh layout whose pull-to-refresh is switched off. Callers enter
 * through start(), which puts a service list into the extras under CacheKeys.SERVICE_LIST and
 * launches the screen.
 */
package cmj.app_square.ui;

import android.os.Bundle;

import cmj.app_square.R;
import cmj.app_square.adapter.ServiceAdapter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetServiceListResult;
import cmj.baselibrary.weight.NoScrollGridView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import java.util.ArrayList;

import constants.CacheKeys;

import app.util.ActivityNavigator;

public class ServerListActivity extends BaseActivity {

    public RefreshLayout refreshLayout;
    public NoScrollGridView serviceGrid;
    public ServiceAdapter adapter;

    /**
     * Static, so callers need no instance. The list travels as a Parcelable ArrayList.
     */
    public static void start(ArrayList<GetServiceListResult> result) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(CacheKeys.SERVICE_LIST, result);
        ActivityNavigator.startWithExtras(bundle, ServerListActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_service_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.mRefreshLayout);
        serviceGrid = findViewById(R.id.mServiceGV);
        // The refresh layout serves only as a container here, so pulling it does nothing.
        refreshLayout.setDisableRefresh(true);
    }
}
