/*
 * Lists system messages and lets the user pick messages to delete in an edit mode. The header's
 * right title toggles the edit mode: the bottom bar's visibility is the edit state, and the
 * adapter switches between modes with it. In edit mode, tapping a row flips its check box and adds
 * the message to selectedList or removes it, and the delete label shows the count. Both delete
 * actions go to the presenter, then selectedList is reset and the label is refreshed. updateView
 * replaces the rows when page is 1 and appends them otherwise.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.SystemMessageAdapter;
import cmj.app_mine.contract.SystemMessageContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetSystemMessageResult;
import cmj.baselibrary.weight.TopHeadView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xiaojinzi.component.anno.RouterAnno;

import java.util.ArrayList;
import java.util.List;

import app.presenter3.SystemMessagePresenter;

@RouterAnno(
        desc = "系统消息",
        path = "/systemmessage"
)
public class SystemMessageActivity extends BaseActivity implements SystemMessageContract.View {


    public static final String TAG = "SystemMessageActivity";
    public RecyclerView recyclerView;
    public SystemMessageAdapter adapter;
    public int page = 1;

    public View bottomLayout;
    public TextView clearAllView;
    public CheckedTextView clearOtherView;

    /**
     * Holds the messages ticked in edit mode, in tick order. After a delete it is swapped for a
     * new list rather than cleared, so the list object already handed to the presenter keeps its
     * contents.
     */
    public List<GetSystemMessageResult> selectedList = new ArrayList<>();
    public SystemMessageContract.Presenter presenter;

    @Override
    public void setPresenter(SystemMessageContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_system_message;
    }

    @Override
    public View getStatueLayout(int statusType) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        adapter = new SystemMessageAdapter();
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this::toggleSelect);
        // Child-view clicks go to a handler that does nothing.
        adapter.setOnItemChildClickListener(SystemMessageActivity::ignoreItemClick);
        new SystemMessagePresenter(this);
    }



    @Override
    public void initView() {
        TopHeadView headView = findViewById(R.id.mTopHeadView);
        // The back arrow uses onBackPressed, so it also returns RESULT_CANCELED.
        headView.setLeftImageClickListener(this::onBackClick);
        headView.setRightTitle("编辑");
        // The right title is the edit toggle, and the header is passed in so its text can switch
        // between 编辑 and 完成.
        headView.setTopShareListener(view -> onEditToggle(headView, view));
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        bottomLayout = findViewById(R.id.mBottomLayout);
        clearAllView = findViewById(R.id.mClearAll);
        clearOtherView = findViewById(R.id.mClearOther);
        clearAllView.setOnClickListener(this::onClearAllClick);
        clearOtherView.setOnClickListener(this::onClearSelectedClick);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onEditToggle(TopHeadView headView, View view) {
        // A visible bottom bar means edit mode is on, so this tap leaves it.
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            bottomLayout.setVisibility(View.GONE);
            headView.setRightTitle("编辑");
            adapter.setEditMode(false);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            headView.setRightTitle("完成");
            adapter.setEditMode(true);
        }
    }

    private void onClearAllClick(View view) {
        // true with a null list asks the presenter to delete every message; onClearSelectedClick
        // passes false with the ticked items.
        presenter.delSystemMessage(true, null);
        selectedList = new ArrayList<>();
        updateDeleteButton();
    }

    private void onClearSelectedClick(View view) {
        presenter.delSystemMessage(false, selectedList);
        selectedList = new ArrayList<>();
        updateDeleteButton();
    }

    /**
     * Example: 3 ticked messages give blue "删除(3)", and 0 give grey "删除".
     */
    public final void updateDeleteButton() {
        clearOtherView.setTextColor(getResources().getColor(selectedList.size() > 0 ?
                R.color.base_blue : R.color.base_title_lightGray));
        clearOtherView.setText("删除" + (selectedList.size() > 0 ? "(" + selectedList.size() + ")" : ""));
    }

    @Override
    public void updateView() {
        List<GetSystemMessageResult> list = presenter.getSystemMessageData();
        int listSize = list != null ? list.size() : 0;
        if (page == 1) {
            adapter.setNewData(list);
            // The load animation is turned off after the first page has been set.
            adapter.closeLoadAnimation();
        } else {
            if (listSize > 0) {
                adapter.addData(list);

            }
            // Later pages use 10 as the full-page size: a page of 7 ends load-more, and a page of
            // 10 only completes the current load.
            if (listSize < 10) {
                adapter.loadMoreEnd(false);
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Every exit through back reports RESULT_CANCELED to the caller.
        setResult(RESULT_CANCELED);
        finish();
    }

    private void toggleSelect(BaseQuickAdapter adapter, View view, int position) {
        // The item comes from the adapter field, not from the adapter parameter of the same name.
        GetSystemMessageResult item = this.adapter.getItem(position);
        CheckedTextView selectCheckBox = view.findViewById(R.id.mSelect);
        // The row's own check box is flipped first, and its new state is then copied to the item
        // and to selectedList. A check adds the item and an uncheck removes it.
        selectCheckBox.setChecked(!selectCheckBox.isChecked());
        item.setSelect(selectCheckBox.isChecked());
        if (selectCheckBox.isChecked()) {
            selectedList.add(item);
        } else {
            selectedList.remove(item);
        }
        updateDeleteButton();
    }

    // child view clicks are intentionally not handled
    public static void ignoreItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
