/*
 * Lists the user's delivery addresses and handles setting a default, deleting and editing from
 * each row. Requests go through the presenter, which reports back through updateDefaultItem,
 * updateItem and updateView. Adding and editing open the edit screen with request code 4098, and
 * any data returned from it triggers bindPresenter again. addressChanged records any change, so
 * back navigation returns result 100 to the caller.
 */
package cmj.app_mine.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter3.ManageAddressPresenter;
import app.util.ActivityNavigator;
import cmj.app_mine.R;
import cmj.app_mine.adapter.ManageAddressAdapter;
import cmj.app_mine.contract.ManageAddressContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.weight.TopHeadView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xiaojinzi.component.impl.Router;

import java.util.List;

public class ManageAddressActivity extends BaseActivity implements ManageAddressContract.View {

    public TopHeadView topHeadView;

    public RecyclerView recyclerView;

    public ManageAddressAdapter adapter;

    public ManageAddressContract.Presenter presenter;

    /**
     * Set after a successful default change or delete, or after data comes back from the edit
     * screen; it is read only in onBackPressed.
     */
    public boolean addressChanged;
    /**
     * Row whose set-default request is pending, or -1 when none. While it is set, further default
     * taps are ignored.
     */
    public int defaultPosition = -1;

    /**
     * Row whose delete request is pending, or -1; the same one-request-at-a-time rule as
     * defaultPosition applies.
     */
    public int deletePosition = -1;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_manage_address;
    }

    @Override
    public View getStatueLayout(int mStatusHeight) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        adapter = new ManageAddressAdapter();
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(recyclerView);

        adapter.loadMoreEnd();
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));

        new ManageAddressPresenter(this);
    }

    @Override
    public void initView() {
        topHeadView = findViewById(R.id.mTopHeadView);
        topHeadView.setLeftImageClickListener(view -> onBackClick(view));
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        findViewById(R.id.mAddAddress).setOnClickListener(v -> onAddClick(v));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so any return with data from the add or edit screen
        // refreshes the list.
        if (requestCode == 4098 && data != null) {
            presenter.bindPresenter();
            addressChanged = true;
        }
    }

    @Override
    public void onBackPressed() {
        if (addressChanged) {
            setResult(100);
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public void setPresenter(ManageAddressContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateDefaultItem(boolean isSuccess) {
        if (isSuccess) {
            // On failure the highlight stays where it was, but the pending position is cleared
            // either way so the next tap is accepted.
            adapter.setSelectedPosition(defaultPosition);
            addressChanged = true;
        }
        defaultPosition = -1;
    }

    @Override
    public void updateItem(boolean isSuccess) {
        if (isSuccess) {
            // Removes the row by the position captured at tap time. The position is reset
            // afterwards whether or not the delete succeeded.
            adapter.remove(deletePosition);
            addressChanged = true;
        }
        deletePosition = -1;
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        GetAddressDetailsResult entity = ((GetAddressDetailsResult) adapter.getItem(position));
        int viewId = view.getId();
        if (viewId == R.id.mDefault && defaultPosition < 0) {
            defaultPosition = position;
            presenter.requestSetDefaultAddress(entity);
        } else if (viewId == R.id.mDel && deletePosition < 0) {
            deletePosition = position;
            // A null entity sends id 0.
            presenter.requestDelAddress(entity != null ? entity.getAddressid() : 0);
        } else if (viewId == R.id.mEdit) {
            // Editing goes through the router to the editaddress path with the entity under
            // address, which AddOrEditAddressActivity reads in initView. The request code matches
            // the one onActivityResult checks.
            Router.with(this)
                    .host("mine")
                    .path("editaddress").putParcelable("address", entity)
                    .requestCode(4098)
                    .forward();
        }
    }

    @Override
    public void updateView() {
        List<GetAddressDetailsResult> addresses = presenter.getAddressListData();
        adapter.setNewData(addresses);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onAddClick(View v) {
        ActivityNavigator.startActivityForResult(this, null, 4098, AddOrEditAddressActivity.class);
    }
}
