/*
 * Lists the user's saved addresses for picking, highlights the one whose id was passed in, and
 * returns the tapped address to the caller with result code 100. Data comes from a
 * SelectAddressPresenter. The presenter field is set only in setPresenter, which immediately asks
 * it to bind, and updateView then pulls its list into the adapter. The header action opens the
 * address manager, and a result of 100 from there triggers a fresh bind.
 */
package cmj.app_mine.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.SelectAddressAdapter;
import cmj.app_mine.contract.SelectAddressContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.weight.TopHeadView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.support.ParameterSupport;

import java.util.List;

import constants.CacheKeys;
import app.util.ActivityNavigator;
import app.presenter3.SelectAddressPresenter;

/**
 * 选择地址
 */
@RouterAnno(
        path = "selectaddress",
        desc = "选择地址"
)
public class SelectAddressActivity extends BaseActivity implements SelectAddressContract.View {

    public RecyclerView recyclerView;
    public SelectAddressContract.Presenter presenter;
    public SelectAddressAdapter adapter;
    /**
     * Id of the address to highlight, read from the "addressid" extra in initView; it stays 0 when
     * the extra or the bundle is absent.
     */
    public int addressId;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_select_address;
    }

    @Override
    public View getStatueLayout(int status) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        adapter= new SelectAddressAdapter();
        // addressId is assigned in initView, so the right row is highlighted only if initView runs
        // before initData.
        adapter.setSelectedAddressId(addressId);
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter,view,position);
        });
        // The instance is not kept here; the presenter field is filled only through setPresenter.
        new SelectAddressPresenter(this);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped item is returned whole under CacheKeys.EXTRA_DATA, with the same result code
        // 100 used by the pick-area screen.
        GetAddressDetailsResult address = (GetAddressDetailsResult) adapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra(CacheKeys.EXTRA_DATA,address);
        setResult(100,intent);
        finish();
    }

    @Override
    public void initView() {
        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null){
            addressId = ParameterSupport.getInt(bundle,"addressid",0);
        }
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(SelectAddressActivity.this, RecyclerView.VERTICAL,false));
        TopHeadView topHeadView = findViewById(R.id.mTopHeadView);
        topHeadView.setTopShareListener(view -> {
            onShareClick(view);
        });
    }

    private void onShareClick(View view) {
        ActivityNavigator.startForResult(this, null, 0x1002,
                ManageAddressActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of 100 from the management page reloads the list; any other return leaves
        // it unchanged.
        if(requestCode == 0x1002 && resultCode == 100){//地址管理页面返回
            presenter.bindPresenter();
        }
    }

    @Override
    public void setPresenter(SelectAddressContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateView() {
        // Called after the presenter has data, and replaces the whole adapter list with it.
        List<GetAddressDetailsResult> result = this.presenter.getAddressListData();
        adapter.setNewData(result);
        // Marks the list as having no further pages, so no load-more request follows.
        adapter.loadMoreEnd();
    }
}
